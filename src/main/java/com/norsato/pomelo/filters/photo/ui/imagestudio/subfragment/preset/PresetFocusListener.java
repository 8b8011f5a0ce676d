/*
 * Focus listener that passes each focus change, the view and whether it gained focus, straight to
 * PresetController.handleFocusChange.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class PresetFocusListener implements View.OnFocusChangeListener {
  public final PresetController target;

  public PresetFocusListener(PresetController target) {
    this.target = target;
  }

  @Override
  public final void onFocusChange(View view, boolean focus) {
    this.target.handleFocusChange(view, focus);
  }
}

/*
 * Click listener that forwards every click, with its view, to PresetController.handleClick and
 * keeps no state besides the controller.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class PresetClickListener implements View.OnClickListener {
  public final PresetController target;

  public PresetClickListener(PresetController target) {
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    this.target.handleClick(view);
  }
}

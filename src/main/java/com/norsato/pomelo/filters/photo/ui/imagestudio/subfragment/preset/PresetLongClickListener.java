/*
 * Long-click listener that returns whatever PresetShareActivity.PresetNameHolder.access$2300 gives
 * for the item view and the clicked view; true consumes the long click.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class PresetLongClickListener implements View.OnLongClickListener {
  public final PresetItemView target;

  public PresetLongClickListener(PresetItemView target) {
    this.target = target;
  }

  @Override
  public final boolean onLongClick(View view) {
    return PresetShareActivity.PresetNameHolder.access$2300(this.target, view);
  }
}

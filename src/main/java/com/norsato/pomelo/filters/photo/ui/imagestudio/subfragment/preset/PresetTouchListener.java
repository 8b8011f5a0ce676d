/*
 * Touch listener that forwards each touch event to PresetItemHolder.onTouch and returns its
 * result, which decides whether the view consumes the event.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.MotionEvent;
import android.view.View;

public final class PresetTouchListener implements View.OnTouchListener {
  public final PresetItemHolder target;

  public PresetTouchListener(PresetItemHolder target) {
    this.target = target;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    return this.target.onTouch(view, motionEvent);
  }
}

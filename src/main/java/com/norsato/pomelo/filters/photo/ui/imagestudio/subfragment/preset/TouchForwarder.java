/*
 * Routes every touch event on its view to PresetDialog.handleDragTouch and returns that method's
 * result as the event's consumed flag.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder implements View.OnTouchListener {
   public final PresetDialog presenter;

   public TouchForwarder(PresetDialog presenter) {
      this.presenter = presenter;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      return this.presenter.handleDragTouch(view, event);
   }
}

/*
 * View touch listener that returns PanelSlideController.onTouch's result unchanged, so the
 * controller alone decides whether each touch on the view is consumed.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder implements View.OnTouchListener {
    public final PanelSlideController controller;

    public TouchForwarder(PanelSlideController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.controller.onTouch(view, motionEvent);
    }
}

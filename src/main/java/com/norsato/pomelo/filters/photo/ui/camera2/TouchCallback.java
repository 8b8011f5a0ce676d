/*
 * Passes each MotionEvent it receives to the controller's onTouchFocus; an object of any other
 * type throws ClassCastException at the cast.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.view.MotionEvent;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class TouchCallback implements ValueConsumer {
    public final CameraController controller;

    public TouchCallback(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void accept(Object obj) {
        this.controller.onTouchFocus((MotionEvent) obj);
    }
}

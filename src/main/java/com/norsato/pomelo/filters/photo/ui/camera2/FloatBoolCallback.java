/*
 * Adapts a two-argument PairConsumer to the controller's updateZoomScale, casting the first
 * argument to Float and the second to Boolean, in that order; swapped arguments throw
 * ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import com.norsato.pomelo.filters.photo.base.PairConsumer;

public final class FloatBoolCallback implements PairConsumer {
    public final CameraController controller;

    public FloatBoolCallback(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        this.controller.updateZoomScale((Float) obj, (Boolean) obj2);
    }
}

/*
 * Lifecycle observer that casts each emitted value to Float and passes it to updateProgress on the
 * CameraZoomController held from construction; non-Float values raise ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

public final class CameraFocusFloatObserver implements Observer {

    public final CameraZoomController cameraZoomController;

    public CameraFocusFloatObserver(CameraZoomController cameraZoomController) {
        this.cameraZoomController = cameraZoomController;
    }

    @Override
    public final void onChanged(Object value) {
        this.cameraZoomController.updateProgress((Float) value);
    }
}

/*
 * Runnable that calls the controller's stopBackgroundThread once each time it is run, so the call
 * can be posted elsewhere.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class StopRunnable implements Runnable {
    public final CameraController controller;

    public StopRunnable(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void run() {
        this.controller.stopBackgroundThread();
    }
}

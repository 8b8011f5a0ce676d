/*
 * Runnable that calls the controller's closeDevice once each time it is run.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class ReleaseRunnable implements Runnable {
    public final CameraController controller;

    public ReleaseRunnable(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void run() {
        this.controller.closeDevice();
    }
}

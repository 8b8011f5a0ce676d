/*
 * Runnable that calls the controller's createCaptureSession when run, so that call can be posted
 * to a handler or executor.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class CaptureRunnable implements Runnable {
    public final CameraController controller;

    public CaptureRunnable(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void run() {
        this.controller.createCaptureSession();
    }
}

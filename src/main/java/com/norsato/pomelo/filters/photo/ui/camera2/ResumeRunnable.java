/*
 * Runnable that calls the controller's refreshPreview once each time it is run.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class ResumeRunnable implements Runnable {
    public final CameraController controller;

    public ResumeRunnable(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void run() {
        this.controller.refreshPreview();
    }
}

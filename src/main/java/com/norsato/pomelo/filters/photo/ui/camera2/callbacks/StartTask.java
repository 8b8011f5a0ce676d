/*
 * Wraps a CaptureTarget's start call as a Runnable, so starting the target can be posted to run
 * later.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

public final class StartTask implements Runnable {
    public final PhotoCaptureController.CaptureTarget INSTANCE;

    public StartTask(PhotoCaptureController.CaptureTarget captureTarget) {
        this.INSTANCE = captureTarget;
    }

    @Override
    public final void run() {
        this.INSTANCE.start();
    }
}

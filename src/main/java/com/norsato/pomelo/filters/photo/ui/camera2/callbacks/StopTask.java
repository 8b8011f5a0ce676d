/*
 * Wraps a CaptureTarget's stop call as a Runnable, so stopping the target can be posted to run
 * later.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

public final class StopTask implements Runnable {
    public final PhotoCaptureController.CaptureTarget INSTANCE;

    public StopTask(PhotoCaptureController.CaptureTarget captureTarget) {
        this.INSTANCE = captureTarget;
    }

    @Override
    public final void run() {
        this.INSTANCE.stop();
    }
}

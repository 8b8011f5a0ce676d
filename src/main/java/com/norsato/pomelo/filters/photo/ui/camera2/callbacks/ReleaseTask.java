/*
 * Wraps a CaptureTarget's release call as a Runnable, so releasing the target can be posted to run
 * later.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

public final class ReleaseTask implements Runnable {
    public final PhotoCaptureController.CaptureTarget INSTANCE;

    public ReleaseTask(PhotoCaptureController.CaptureTarget captureTarget) {
        this.INSTANCE = captureTarget;
    }

    @Override
    public final void run() {
        this.INSTANCE.release();
    }
}

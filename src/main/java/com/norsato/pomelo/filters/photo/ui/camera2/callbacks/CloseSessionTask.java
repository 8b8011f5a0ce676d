/*
 * Wraps a PhotoCaptureController's forceCapture call as a Runnable, so the capture can be posted
 * or scheduled to run later.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

public final class CloseSessionTask implements Runnable {
    public final PhotoCaptureController INSTANCE;

    public CloseSessionTask(PhotoCaptureController photoCaptureController) {
        this.INSTANCE = photoCaptureController;
    }

    @Override
    public final void run() {
        this.INSTANCE.forceCapture();
    }
}

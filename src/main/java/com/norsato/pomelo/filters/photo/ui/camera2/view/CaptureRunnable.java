/*
 * Queued by CameraPreviewView.captureBitmap on the render thread; when run it calls
 * deliverCapture, which reads the current effect framebuffer into a Bitmap and hands it to the
 * callback.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class CaptureRunnable implements Runnable {
    public final CameraPreviewView view;
    public final ValueConsumer callback;

    public CaptureRunnable(CameraPreviewView view, ValueConsumer callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.view.deliverCapture(this.callback);
    }
}

/*
 * Stores the arguments for PhotoCaptureController.processImage (the raw bytes, a FilterEntity and
 * a Bitmap consumer) and replays them when run, so the processing happens on whichever thread
 * executes this Runnable.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

import android.graphics.Bitmap;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;

public final class FrameFilterTask implements Runnable {
    public final PhotoCaptureController controller;
    public final byte[] bytes;
    public final FilterEntity resolution;
    public final ValueConsumer<Bitmap> callback;

    public FrameFilterTask(PhotoCaptureController photoCaptureController, byte[] bytes, FilterEntity imageResolution,
                           ValueConsumer<Bitmap> callback) {
        this.controller = photoCaptureController;
        this.bytes = bytes;
        this.resolution = imageResolution;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The result reaches the caller only through callback, because run returns nothing.
        this.controller.processImage(this.bytes, this.resolution, this.callback);
    }
}

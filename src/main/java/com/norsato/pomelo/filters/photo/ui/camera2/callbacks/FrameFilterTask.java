package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;

/**
 * Keeps the byte array by reference, so the caller must not change it before run() passes it to
 * processImage.
 */
public final class FrameFilterTask implements Runnable {
    public final PhotoCaptureController controller;
    public final byte[] bytes;
    public final FilterEntity resolution;

    public FrameFilterTask(PhotoCaptureController photoCaptureController, byte[] bytes, FilterEntity imageResolution) {
        this.controller = photoCaptureController;
        this.bytes = bytes;
        this.resolution = imageResolution;
    }

    @Override
    public final void run() {
        this.controller.processImage(this.bytes, this.resolution);
    }
}

/*
 * Runnable wrapper whose run passes the overlay given at construction to the static
 * CameraPreviewOverlay.onHideTimeout.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

public final class OwnerRunnable implements Runnable {
    public final CameraPreviewOverlay overlay;

    public OwnerRunnable(CameraPreviewOverlay cameraPreviewOverlay) {
        this.overlay = cameraPreviewOverlay;
    }

    @Override
    public final void run() {
        CameraPreviewOverlay.onHideTimeout(this.overlay);
    }
}

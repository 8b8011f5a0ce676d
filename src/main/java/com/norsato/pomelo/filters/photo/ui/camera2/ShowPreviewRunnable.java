/*
 * Runnable that calls the fragment's showPreview once each time it is run.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class ShowPreviewRunnable implements Runnable {
    public final CameraFragment fragment;

    public ShowPreviewRunnable(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        this.fragment.showPreview();
    }
}

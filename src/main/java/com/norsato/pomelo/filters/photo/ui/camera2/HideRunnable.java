/*
 * Runnable that calls the fragment's refreshCameraPage once each time it is run.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class HideRunnable implements Runnable {
    public final CameraFragment fragment;

    public HideRunnable(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        this.fragment.refreshCameraPage();
    }
}

/*
 * Runnable that calls the fragment's onHideControls once each time it is run.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class RefreshRunnable implements Runnable {
    public final CameraFragment fragment;

    public RefreshRunnable(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        this.fragment.onHideControls();
    }
}

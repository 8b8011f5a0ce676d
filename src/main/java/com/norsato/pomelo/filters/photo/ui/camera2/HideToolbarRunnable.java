/*
 * Runnable that calls the fragment's hideToolbar once each time it is run.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class HideToolbarRunnable implements Runnable {
    public final CameraFragment fragment;

    public HideToolbarRunnable(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        this.fragment.hideToolbar();
    }
}

/*
 * Runnable that calls the fragment's openFilterPanel once each time it is run.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class CloseRunnable implements Runnable {
    public final CameraFragment fragment;

    public CloseRunnable(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        this.fragment.openFilterPanel();
    }
}

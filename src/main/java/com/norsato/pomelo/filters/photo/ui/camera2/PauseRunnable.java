/*
 * Runnable that calls the fragment's resumeCamera once each time it is run.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class PauseRunnable implements Runnable {
    public final CameraFragment fragment;

    public PauseRunnable(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        this.fragment.resumeCamera();
    }
}

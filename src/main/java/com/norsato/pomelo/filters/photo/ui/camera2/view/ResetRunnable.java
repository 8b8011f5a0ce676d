/*
 * Runnable that calls the filter fragment's onGlTaskReady when run, so that call can be posted
 * wherever a Runnable is accepted.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

public final class ResetRunnable implements Runnable {
    public final CameraFilterFragment fragment;

    public ResetRunnable(CameraFilterFragment cameraFilterFragment) {
        this.fragment = cameraFilterFragment;
    }

    @Override
    public final void run() {
        this.fragment.onGlTaskReady();
    }
}

/*
 * Runnable that calls dismissSeekbar on the held CameraZoomController when run, so the dismissal
 * can be scheduled wherever a Runnable is accepted.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

public final class CameraFocusRunnable implements Runnable {

    public final CameraZoomController zoomController;

    public CameraFocusRunnable(CameraZoomController zoomController) {
        this.zoomController = zoomController;
    }

    @Override
    public final void run() {
        this.zoomController.dismissSeekbar();
    }
}

/*
 * Runnable wrapper whose run calls dismissFocusView on the focus layout given at construction, and
 * holds no other state.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

public final class FocusResetRunnable implements Runnable {
    public final CameraFocusLayout layout;

    public FocusResetRunnable(CameraFocusLayout cameraFocusLayout) {
        this.layout = cameraFocusLayout;
    }

    @Override
    public final void run() {
        this.layout.dismissFocusView();
    }
}

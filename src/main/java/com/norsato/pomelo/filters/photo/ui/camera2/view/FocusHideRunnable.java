/*
 * Runnable wrapper whose run calls onFocusSuccess on the focus layout given at construction, and
 * holds no other state.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

public final class FocusHideRunnable implements Runnable {
    public final CameraFocusLayout layout;

    public FocusHideRunnable(CameraFocusLayout cameraFocusLayout) {
        this.layout = cameraFocusLayout;
    }

    @Override
    public final void run() {
        this.layout.onFocusSuccess();
    }
}

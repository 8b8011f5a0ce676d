/*
 * Passes each value the observed data emits, cast to Integer, to the fragment's onCameraModeSet; a
 * value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import androidx.lifecycle.Observer;

public final class CameraModeObserver implements Observer {
    public final CameraFragment fragment;

    public CameraModeObserver(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onCameraModeSet((Integer) obj);
    }
}

/*
 * Passes each value the observed data emits, cast to Boolean, to the fragment's
 * onPreviewVisibleChanged; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import androidx.lifecycle.Observer;

public final class PreviewVisibleObserver implements Observer {
    public final CameraFragment fragment;

    public PreviewVisibleObserver(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onPreviewVisibleChanged((Boolean) obj);
    }
}

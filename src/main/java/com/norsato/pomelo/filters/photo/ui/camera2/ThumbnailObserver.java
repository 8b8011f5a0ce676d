/*
 * Passes each value the observed data emits, cast to Boolean, to the fragment's
 * onThumbnailChanged; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import androidx.lifecycle.Observer;

public final class ThumbnailObserver implements Observer {
    public final CameraFragment fragment;

    public ThumbnailObserver(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onThumbnailChanged((Boolean) obj);
    }
}

/*
 * Passes each value the observed data emits, cast to the raw android.util.Range, to the fragment's
 * onExposureRangeChanged; the Range's element type is not checked by this cast.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.util.Range;

import androidx.lifecycle.Observer;

public final class ExposureRangeObserver implements Observer {
    public final CameraFragment fragment;

    public ExposureRangeObserver(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onExposureRangeChanged((Range) obj);
    }
}

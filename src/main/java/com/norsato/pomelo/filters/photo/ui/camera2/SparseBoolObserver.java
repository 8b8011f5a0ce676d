/*
 * Passes the held fragment and each emitted value, cast to SparseBooleanArray, to the static
 * CameraFragment.applyCameraFeatures; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.util.SparseBooleanArray;

import androidx.lifecycle.Observer;

public final class SparseBoolObserver implements Observer {
    public final CameraFragment fragment;

    public SparseBoolObserver(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CameraFragment.applyCameraFeatures(this.fragment, (SparseBooleanArray) obj);
    }
}

/*
 * LiveData observer that casts each value to a SparseBooleanArray and passes it to the settings
 * fragment's onFlashAvailabilityUpdated; a value of any other type fails the cast.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.util.SparseBooleanArray;

import androidx.lifecycle.Observer;

public final class SelectionObserver implements Observer {
    public final CameraSettingFragment fragment;

    public SelectionObserver(CameraSettingFragment cameraSettingFragment) {
        this.fragment = cameraSettingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onFlashAvailabilityUpdated((SparseBooleanArray) obj);
    }
}

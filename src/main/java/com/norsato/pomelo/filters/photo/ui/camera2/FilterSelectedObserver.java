/*
 * Lifecycle Observer that passes each emitted value, cast to FilterEntity, to the fragment's
 * onProFilterSelected; a value of another type throws ClassCastException before the fragment is
 * reached.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;

public final class FilterSelectedObserver implements Observer {
    public final CameraFragment fragment;

    public FilterSelectedObserver(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onProFilterSelected((FilterEntity) obj);
    }
}

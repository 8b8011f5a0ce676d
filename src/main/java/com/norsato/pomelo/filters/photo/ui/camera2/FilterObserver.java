/*
 * Lifecycle Observer that passes each emitted value, cast to FilterEntity, to the fragment's
 * onProFilterChanged; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;

public final class FilterObserver implements Observer {
    public final CameraFragment fragment;

    public FilterObserver(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onProFilterChanged((FilterEntity) obj);
    }
}

/*
 * LiveData observer that casts each emitted value to a FilterTag and passes it to the filter
 * fragment's onSelectedGroupChanged; a value of any other type fails the cast.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterTag;

public final class ImageListObserver implements Observer {
    public final CameraFilterFragment fragment;

    public ImageListObserver(CameraFilterFragment cameraFilterFragment) {
        this.fragment = cameraFilterFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onSelectedGroupChanged((FilterTag) obj);
    }
}

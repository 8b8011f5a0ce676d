/*
 * Observer that casts each emitted value to a raw List and passes it to the filter fragment's
 * onFilterGroupsChanged.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FilterListObserver implements Observer {

    public final CameraFilterFragment fragment;

    public FilterListObserver(CameraFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onFilterGroupsChanged((List) obj);
    }
}

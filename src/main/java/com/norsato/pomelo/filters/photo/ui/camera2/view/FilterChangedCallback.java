/*
 * Adapts a ValueConsumer callback to the filter fragment: each accepted value is cast to
 * FilterEntity and passed to onFilterApplied, and a value of another type throws
 * ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;

public final class FilterChangedCallback implements ValueConsumer {

    public final CameraFilterFragment fragment;

    public FilterChangedCallback(CameraFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.onFilterApplied((FilterEntity) obj);
    }
}

/*
 * Adapts a generic ValueConsumer to CameraFilterFragment.onCollapseOffset; each value is cast to
 * Integer, so any other type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class FilterResultCallback implements ValueConsumer {
    public final CameraFilterFragment filterFragment;

    public FilterResultCallback(CameraFilterFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public final void accept(Object obj) {
        this.filterFragment.onCollapseOffset( (Integer) obj);
    }
}

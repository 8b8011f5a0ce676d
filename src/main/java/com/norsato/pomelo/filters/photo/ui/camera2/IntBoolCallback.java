/*
 * PairConsumer that passes its first argument as Integer and its second as Boolean to the
 * fragment's onCaptureModeChanged; arguments of other types throw ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import com.norsato.pomelo.filters.photo.base.PairConsumer;

public final class IntBoolCallback implements PairConsumer {
    public final CameraFragment fragment;

    public IntBoolCallback(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        this.fragment.onCaptureModeChanged((Integer) obj, (Boolean) obj2);
    }
}

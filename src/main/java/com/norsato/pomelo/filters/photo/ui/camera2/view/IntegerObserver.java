/*
 * Adapts ValueConsumer to the settings fragment: each accepted value is cast to Integer and
 * forwarded to onLevelChanged; a non-Integer value throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class IntegerObserver implements ValueConsumer {
    public final CameraSettingFragment fragment;

    public IntegerObserver(CameraSettingFragment cameraSettingFragment) {
        this.fragment = cameraSettingFragment;
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.onLevelChanged((Integer) obj);
    }
}

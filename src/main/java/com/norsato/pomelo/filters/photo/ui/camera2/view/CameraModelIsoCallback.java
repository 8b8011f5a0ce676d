/*
 * ValueConsumer that casts each accepted value to Integer and forwards it to onGridChanged on the
 * held CameraSettingFragment; a value of another type fails with ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class CameraModelIsoCallback implements ValueConsumer {

    public final CameraSettingFragment cameraSettingFragment;

    public CameraModelIsoCallback(CameraSettingFragment cameraSettingFragment) {
        this.cameraSettingFragment = cameraSettingFragment;
    }

    @Override
    public final void accept(Object value) {
        this.cameraSettingFragment.onGridChanged((Integer) value);
    }
}

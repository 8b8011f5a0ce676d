/*
 * Lifecycle observer that casts each emitted value to Boolean and forwards it to onLevelUiChanged
 * on the CameraSettingFragment held from construction; other types throw ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

public final class CameraModelBooleanObserver implements Observer {

    public final CameraSettingFragment cameraSettingFragment;

    public CameraModelBooleanObserver(CameraSettingFragment cameraSettingFragment) {
        this.cameraSettingFragment = cameraSettingFragment;
    }

    @Override
    public final void onChanged(Object value) {
        this.cameraSettingFragment.onLevelUiChanged((Boolean) value);
    }
}

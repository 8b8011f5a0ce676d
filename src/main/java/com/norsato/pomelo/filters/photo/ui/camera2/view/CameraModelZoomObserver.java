/*
 * Lifecycle observer that casts each emitted value to Integer and forwards it to
 * onWhiteBalanceUiChanged on the CameraSettingFragment held from construction; other types throw
 * ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

public final class CameraModelZoomObserver implements Observer {

    public final CameraSettingFragment cameraSettingFragment;

    public CameraModelZoomObserver(CameraSettingFragment cameraSettingFragment) {
        this.cameraSettingFragment = cameraSettingFragment;
    }

    @Override
    public final void onChanged(Object value) {
        this.cameraSettingFragment.onWhiteBalanceUiChanged((Integer) value);
    }
}

/*
 * Adapts a lifecycle Observer to the settings fragment: each emitted value is cast to Boolean and
 * passed to onGridStateChanged.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

public final class BooleanObserver implements Observer {
    public final CameraSettingFragment fragment;

    public BooleanObserver(CameraSettingFragment cameraSettingFragment) {
        this.fragment = cameraSettingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onGridStateChanged((Boolean) obj);
    }
}

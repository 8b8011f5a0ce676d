/*
 * Lifecycle Observer that casts each value to Integer and passes it to
 * CameraSettingFragment.onFlashModeChanged; other value types fail the cast.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

public final class ZoomIntObserver implements Observer {
    public final CameraSettingFragment fragment;
    public ZoomIntObserver(CameraSettingFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object obj) {
        this.fragment.onFlashModeChanged((Integer) obj);
    }
}

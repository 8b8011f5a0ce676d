/*
 * Lifecycle observer that casts each emitted value to Integer and passes it, with the held view,
 * to the static CameraExposeAdjustView.requestRotation; other types throw ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

public final class ExposeAdjustObserver implements Observer {

    public final CameraExposeAdjustView cameraExposeAdjustView;

    public ExposeAdjustObserver(CameraExposeAdjustView cameraExposeAdjustView) {
        this.cameraExposeAdjustView = cameraExposeAdjustView;
    }

    @Override
    public final void onChanged(Object value) {
        CameraExposeAdjustView.requestRotation(this.cameraExposeAdjustView, (Integer) value);
    }
}

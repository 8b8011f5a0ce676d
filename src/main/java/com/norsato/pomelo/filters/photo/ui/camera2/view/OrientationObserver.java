package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

/**
 * Passes each Integer to CameraOrientationView.updateRotation; other types fail the cast.
 */
public final class OrientationObserver implements Observer {
    public final CameraOrientationView view;

    public OrientationObserver(CameraOrientationView view) {
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        CameraOrientationView.updateRotation(this.view, (Integer) obj);
    }
}

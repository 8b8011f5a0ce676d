package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

/**
 * Passes each Integer to the view's applyRotation; other types fail the cast.
 */
public final class OrientationObserver implements Observer {
    public final CameraOrientationView view;

    public OrientationObserver(CameraOrientationView view) {
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        this.view.applyRotation((Integer) obj);
    }
}

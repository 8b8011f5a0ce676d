package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

/**
 * Passes each rotation value to the layout's applyRotation. It expects an Integer.
 */
public final class OrientationLayoutObserver implements Observer {
    public final CameraOrientationLayout layout;

    public OrientationLayoutObserver(CameraOrientationLayout cameraOrientationLayout) {
        this.layout = cameraOrientationLayout;
    }

    @Override
    public final void onChanged(Object obj) {
        this.layout.applyRotation((Integer) obj);
    }
}

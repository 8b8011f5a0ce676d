/*
 * Lifecycle Observer that casts each value to Float and passes it to
 * CameraZoomController.setMaxZoom, so the controller's zoom limit follows the observed data.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

public final class FloatObserver implements Observer {
    public final CameraZoomController zoomController;

    public FloatObserver(CameraZoomController zoomController) {
        this.zoomController = zoomController;
    }

    @Override
    public final void onChanged(Object obj) {
        zoomController.setMaxZoom((Float) obj);
    }
}

/*
 * Passes each PreviewSurface it receives to the controller's setSizeChangeListener, so a surface
 * obtained later can be handed over through the ValueConsumer interface instead of a direct call.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.camera2.support.PreviewSurface;

public final class SizeCallback implements ValueConsumer {
    public final CameraController controller;

    public SizeCallback(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void accept(Object obj) {
        this.controller.setSizeChangeListener((PreviewSurface) obj);
    }
}

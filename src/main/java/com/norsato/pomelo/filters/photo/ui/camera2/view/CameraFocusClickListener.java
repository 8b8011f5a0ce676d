/*
 * Click listener that hands each click to CameraZoomController.cycleNumber, so one callback gives
 * the controller both the CameraViewModel and the clicked view.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.view.View;

import com.norsato.pomelo.filters.photo.ui.camera2.CameraViewModel;

public final class CameraFocusClickListener implements View.OnClickListener {

    public final CameraZoomController cameraZoomController;
    /**
     * Fixed at construction, so every click is routed with the same model instance.
     */
    public final CameraViewModel cameraViewModel;

    public CameraFocusClickListener(CameraZoomController cameraZoomController,
            CameraViewModel cameraViewModel) {
        this.cameraZoomController = cameraZoomController;
        this.cameraViewModel = cameraViewModel;
    }

    @Override
    public final void onClick(View view) {
        // The model is passed first and the clicked view second.
        this.cameraZoomController.cycleNumber(this.cameraViewModel, view);
    }
}

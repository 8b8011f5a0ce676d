/*
 * Runnable that calls the view model's refreshImages once each time it is run.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class UpdateRunnable implements Runnable {
    public final CameraViewModel viewModel;

    public UpdateRunnable(CameraViewModel cameraViewModel) {
        this.viewModel = cameraViewModel;
    }

    @Override
    public final void run() {
        this.viewModel.refreshImages();
    }
}

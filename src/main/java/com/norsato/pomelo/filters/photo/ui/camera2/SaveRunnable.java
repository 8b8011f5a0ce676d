/*
 * Bundles an image entity, a bitmap and a stopwatch at construction so that a later run, on
 * whichever thread executes it, hands all three to the view model's setCurrentEffect.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.graphics.Bitmap;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;

public final class SaveRunnable implements Runnable {
    public final CameraViewModel viewModel;
    public final ImageEntity entity;
    public final Bitmap bitmap;
    public final Stopwatch stopwatch;

    public SaveRunnable(CameraViewModel cameraViewModel, ImageEntity imageEntity, Bitmap bitmap, Stopwatch stopwatch) {
        this.viewModel = cameraViewModel;
        this.entity = imageEntity;
        this.bitmap = bitmap;
        this.stopwatch = stopwatch;
    }

    @Override
    public final void run() {
        // Arguments keep the order entity, bitmap, stopwatch; the held references are passed as
        // they are, with nothing copied here, so each run reuses the same three objects.
        this.viewModel.setCurrentEffect(this.entity, this.bitmap, this.stopwatch);
    }
}

/*
 * Hands each Bitmap it receives to the view model's addPhotoAsync, so it can serve wherever a
 * ValueConsumer of Bitmap is expected, such as CameraApi.captureBitmap.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.graphics.Bitmap;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class BitmapCallback implements ValueConsumer {
    public final CameraViewModel viewModel;

    public BitmapCallback(CameraViewModel cameraViewModel) {
        this.viewModel = cameraViewModel;
    }

    @Override
    public final void accept(Object obj) {
        this.viewModel.addPhotoAsync((Bitmap) obj);
    }
}

/*
 * Lifecycle Observer that casts each value to Bitmap and passes it, with its overlay, to the
 * static CameraPreviewOverlay.onThumbnailChanged; a null value passes the cast unchanged.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

public final class PreviewBitmapObserver implements Observer {
    public final CameraPreviewOverlay view;

    public PreviewBitmapObserver(CameraPreviewOverlay view) {
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        CameraPreviewOverlay.onThumbnailChanged(this.view, (Bitmap) obj);
    }
}

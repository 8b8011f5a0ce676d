package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

/**
 * Observer that passes each Bitmap value to updateEffectBitmap. Values that are not Bitmaps fail
 * the cast.
 */
public final class PreviewBitmapObserver implements Observer {
    public final CropRotateFragment host;

    public PreviewBitmapObserver(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object object) {
        host.updateEffectBitmap((Bitmap) object);
    }
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

/**
 * Observer that passes each Bitmap value to loadTargetBitmap. Values that are not Bitmaps fail
 * the cast.
 */
public final class BitmapObserver implements Observer {
    public final CropRotateFragment host;

    public BitmapObserver(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object object) {
        host.loadTargetBitmap((Bitmap) object);
    }
}

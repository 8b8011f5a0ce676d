/*
 * Observer that casts each emitted value to Bitmap and forwards it to the activity's
 * dispatchPreviewBitmap; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

public final class BitmapObserver implements Observer {
    public final ImageStudioActivity activity;

    public BitmapObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        activity.dispatchPreviewBitmap((Bitmap) o);
    }
}

/*
 * Lifecycle observer that casts each emitted value to Bitmap and passes it to the activity's
 * dispatchBitmap. A non-null value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.graphics.Bitmap;

public final class ImageStudioBitmapObserver implements androidx.lifecycle.Observer {
    public final ImageStudioActivity activity;

    public ImageStudioBitmapObserver(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        activity.dispatchBitmap((Bitmap) obj);
    }
}

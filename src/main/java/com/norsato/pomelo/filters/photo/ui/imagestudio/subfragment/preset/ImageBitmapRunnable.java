/*
 * Deferred call that hands the captured bitmap to the adapter's setBitmap when run. Both
 * references are final, so a posted task always delivers the bitmap it was built with.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.graphics.Bitmap;

public final class ImageBitmapRunnable implements Runnable {
    public final ImagePresetAdapter adapter;
    public final Bitmap bitmap;

    public ImageBitmapRunnable(ImagePresetAdapter imagePresetAdapter, Bitmap bitmap) {
        this.adapter = imagePresetAdapter;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.adapter.setBitmap(this.bitmap);
    }
}

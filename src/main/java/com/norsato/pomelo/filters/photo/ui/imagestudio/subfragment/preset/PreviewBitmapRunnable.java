package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.graphics.Bitmap;

/**
 * Posted to the main thread once the renderer holds the bitmap: hands the same bitmap to the
 * adapter as its preview source.
 */
public final class PreviewBitmapRunnable implements Runnable {
    public final ImagePresetAdapter adapter;
    public final Bitmap bitmap;

    public PreviewBitmapRunnable(ImagePresetAdapter adapter, Bitmap bitmap) {
        this.adapter = adapter;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.adapter.setBitmap(this.bitmap);
    }
}

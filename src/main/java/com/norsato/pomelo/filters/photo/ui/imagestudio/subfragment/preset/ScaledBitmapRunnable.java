package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.graphics.Bitmap;

/**
 * Posted to the GL thread with the scaled, square cover: the renderer takes it there, and the
 * adapter then gets it on the main thread.
 */
public final class ScaledBitmapRunnable implements Runnable {
    public final ImagePresetAdapter adapter;
    public final Bitmap bitmap;

    public ScaledBitmapRunnable(ImagePresetAdapter adapter, Bitmap bitmap) {
        this.adapter = adapter;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.adapter.updateBitmap(this.bitmap);
    }
}

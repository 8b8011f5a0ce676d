/*
 * Deferred call that passes the captured bitmap to the adapter's updateBitmap when run. It differs
 * from ImageBitmapRunnable only in calling updateBitmap instead of setBitmap.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.graphics.Bitmap;

public final class PresetBitmapUpdateRunnable implements Runnable {
    public final ImagePresetAdapter adapter;
    public final Bitmap bitmap;

    public PresetBitmapUpdateRunnable(ImagePresetAdapter imagePresetAdapter, Bitmap bitmap) {
        this.adapter = imagePresetAdapter;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.adapter.updateBitmap(this.bitmap);
    }
}

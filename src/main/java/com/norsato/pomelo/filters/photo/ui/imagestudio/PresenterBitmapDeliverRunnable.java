/*
 * Runnable that passes the bitmap captured at construction to the presenter callback's
 * deliverBitmap when run. It differs from BitmapShowRunnable only in which callback method it
 * invokes.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.graphics.Bitmap;

public final class PresenterBitmapDeliverRunnable implements Runnable {
    public final ImageStudioViewModel.ImageStudioPresenterCallback callback;
    public final Bitmap bitmap;

    public PresenterBitmapDeliverRunnable(ImageStudioViewModel.ImageStudioPresenterCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        callback.deliverBitmap(bitmap);
    }
}

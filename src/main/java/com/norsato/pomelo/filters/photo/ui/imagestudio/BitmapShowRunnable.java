/*
 * Packages a call to the presenter callback's showBitmap as a Runnable so it can be queued and run
 * later, always with the bitmap captured at construction.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.graphics.Bitmap;

public final class BitmapShowRunnable implements Runnable {
    public final ImageStudioViewModel.ImageStudioPresenterCallback callback;
    public final Bitmap bitmap;

    public BitmapShowRunnable(ImageStudioViewModel.ImageStudioPresenterCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        callback.showBitmap(bitmap);
    }
}

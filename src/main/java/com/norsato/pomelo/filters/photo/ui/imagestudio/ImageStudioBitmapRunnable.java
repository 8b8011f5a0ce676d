/*
 * Runnable that carries a view model and one bitmap. Running it several times applies that same
 * bitmap each time, and both fields are final, so neither can be swapped after construction.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.graphics.Bitmap;

/**
 * Defers applyRenderedBitmap with the bitmap captured at construction.
 */
public final class ImageStudioBitmapRunnable implements Runnable {
    public final ImageStudioViewModel presenter;
    public final Bitmap bitmap;

    public ImageStudioBitmapRunnable(ImageStudioViewModel presenter, Bitmap bitmap) {
        this.presenter = presenter;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        presenter.applyRenderedBitmap(bitmap);
    }
}

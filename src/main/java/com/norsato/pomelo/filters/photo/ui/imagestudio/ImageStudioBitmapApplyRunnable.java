package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.graphics.Bitmap;

/**
 * Defers updatePreview with the bitmap captured at construction, not the preview current at run
 * time.
 */
public final class ImageStudioBitmapApplyRunnable implements Runnable {
    public final ImageStudioViewModel presenter;
    public final Bitmap bitmap;

    public ImageStudioBitmapApplyRunnable(ImageStudioViewModel presenter, Bitmap bitmap) {
        this.presenter = presenter;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        presenter.updatePreview(bitmap);
    }
}

/*
 * Runnable that, when run, passes the bitmap captured at construction to the preset controller's
 * savePreset, so the save can be queued and run later.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.graphics.Bitmap;

public final class ImageStudioLoadRunnable implements Runnable {
    public final PresetController toolbarPresenter;
    public final Bitmap bitmap;

    public ImageStudioLoadRunnable(PresetController controller, Bitmap bitmap) {
        this.toolbarPresenter = controller;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        toolbarPresenter.savePreset(bitmap);
    }
}

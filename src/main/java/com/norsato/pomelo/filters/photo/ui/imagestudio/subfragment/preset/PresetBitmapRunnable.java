/*
 * Bundles an adapter, a preset and a bitmap into a Runnable, so that wherever it is posted,
 * PresetDialog.handlePreviewRendered receives all three together.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.graphics.Bitmap;

public final class PresetBitmapRunnable implements Runnable {
    public final PresetDialog owner;
    public final ImagePresetAdapter adapter;
    public final NewPresetEntity preset;
    public final Bitmap bitmap;

    public PresetBitmapRunnable(final PresetDialog owner, final ImagePresetAdapter adapter, final NewPresetEntity preset, final Bitmap bitmap) {
        this.owner = owner;
        this.adapter = adapter;
        this.preset = preset;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // Runs on whichever thread the runnable was posted to.
        owner.handlePreviewRendered(this.adapter, this.preset, this.bitmap);
    }
}

/*
 * Runnable that calls PresetController.detectPreset on the Bitmap captured at construction, so
 * detection can be scheduled against that fixed image.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class PresetDetectRunnable implements java.lang.Runnable {

    public final PresetController owner;

    public final android.graphics.Bitmap bitmap;

    public PresetDetectRunnable(PresetController owner, android.graphics.Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.owner.detectPreset(this.bitmap);
    }
}

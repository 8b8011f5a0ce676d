/*
 * Adapts a value callback so that each delivered Bitmap is passed to the owning
 * CameraSwitchAnimator's captureBlurFrame.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

import android.graphics.Bitmap;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class BitmapResultCallback implements ValueConsumer {
    public final CameraSwitchAnimator owner;

    public BitmapResultCallback(CameraSwitchAnimator cameraSwitchAnimator) {
        this.owner = cameraSwitchAnimator;
    }

    @Override
    public final void accept(Object obj) {
        // The cast throws ClassCastException if anything other than a Bitmap arrives.
        this.owner.captureBlurFrame((Bitmap) obj);
    }
}

/*
 * Binds a Bitmap to a CameraSwitchAnimator and, when run, passes it to showBlurFrame, so the
 * display step can be posted to another thread or queue.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

import android.graphics.Bitmap;

public final class ShowBitmapTask implements Runnable {
    public final Bitmap bitmap;
    public final CameraSwitchAnimator INSTANCE;

    public ShowBitmapTask(CameraSwitchAnimator cameraSwitchAnimator, Bitmap bitmap) {
        this.INSTANCE = cameraSwitchAnimator;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.INSTANCE.showBlurFrame(this.bitmap);
    }
}

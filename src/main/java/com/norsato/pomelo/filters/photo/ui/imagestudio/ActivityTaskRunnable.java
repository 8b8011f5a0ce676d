/*
 * Runnable whose run calls dispatchOpenEraser on the ImageStudioActivity captured at construction,
 * so that call can be posted.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class ActivityTaskRunnable implements java.lang.Runnable {
    public final ImageStudioActivity activity;

    public ActivityTaskRunnable(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.dispatchOpenEraser();
    }
}

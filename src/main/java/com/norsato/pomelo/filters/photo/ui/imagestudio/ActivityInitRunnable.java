/*
 * Runnable whose run calls dispatchDelete on the ImageStudioActivity captured at construction, so
 * that call can be scheduled.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class ActivityInitRunnable implements java.lang.Runnable {

    public final ImageStudioActivity activity;

    public ActivityInitRunnable(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.dispatchDelete();
    }
}

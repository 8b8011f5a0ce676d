/*
 * Adapts UploadActivity.onDelayedAction to Runnable, so each run calls that method on the activity
 * given at construction.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class ActivityRunnable implements Runnable {
    public final UploadActivity mainActivity;

    public ActivityRunnable(UploadActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        this.mainActivity.onDelayedAction();
    }
}

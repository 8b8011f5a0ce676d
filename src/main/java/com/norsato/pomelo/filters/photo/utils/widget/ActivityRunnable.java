package com.norsato.pomelo.filters.photo.utils.widget;

import android.app.Activity;

/**
 * When run, it asks DialogBuilder to dismiss the dialog belonging to the held activity.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;

    public ActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DialogBuilder.dismissDialogFor(activity);
    }
}

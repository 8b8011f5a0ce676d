package com.norsato.pomelo.filters.photo.utils.widget;

import android.app.Activity;

/**
 * When run, it asks DialogBuilder to open the store page from the held activity.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;

    public ActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DialogBuilder.openMarket(activity);
    }
}

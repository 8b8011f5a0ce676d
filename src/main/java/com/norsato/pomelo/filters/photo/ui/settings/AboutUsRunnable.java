/*
 * Runnable that, each time it runs, calls onDeleteConfirmed on the AboutUsActivity it was built
 * with.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

public final class AboutUsRunnable implements Runnable {
    public final AboutUsActivity activity;

    public AboutUsRunnable(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onDeleteConfirmed();
    }
}

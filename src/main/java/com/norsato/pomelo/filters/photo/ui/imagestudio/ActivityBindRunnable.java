/*
 * Runnable that defers a call to onViewsReady on the stored SharedElementTransitionHelper with the
 * stored ImageStudioActivity; both fields are final, so each instance always targets the same
 * pair.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class ActivityBindRunnable implements java.lang.Runnable {
    public final SharedElementTransitionHelper binder;
    public final ImageStudioActivity activity;

    public ActivityBindRunnable(
            final com.norsato.pomelo.filters.photo.ui.imagestudio.SharedElementTransitionHelper binder,
            final ImageStudioActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.binder.onViewsReady(this.activity);
    }
}

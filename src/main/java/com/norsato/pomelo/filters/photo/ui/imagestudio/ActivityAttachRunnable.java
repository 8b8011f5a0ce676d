/*
 * Runnable that, when run, calls onEnterTransitionEnd on the stored SharedElementTransitionHelper
 * with the stored ImageStudioActivity, so that call can be posted and run later; both references
 * are fixed at construction.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class ActivityAttachRunnable implements java.lang.Runnable {

    public final SharedElementTransitionHelper binder;

    public final ImageStudioActivity activity;

    public ActivityAttachRunnable(
            final com.norsato.pomelo.filters.photo.ui.imagestudio.SharedElementTransitionHelper binder,
            final ImageStudioActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.binder.onEnterTransitionEnd(this.activity);
    }
}

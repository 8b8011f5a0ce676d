/*
 * Runnable that, when run, calls bind on the stored SharedElementTransitionHelper.Binder with the
 * stored ImageStudioActivity; it holds the nested Binder type rather than the helper itself.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

public final class BindActivityRunnable implements java.lang.Runnable {

    public final SharedElementTransitionHelper.Binder binder;

    public final ImageStudioActivity activity;

    public BindActivityRunnable(
            final SharedElementTransitionHelper.Binder binder,
            final ImageStudioActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.binder.bind(this.activity);
    }
}

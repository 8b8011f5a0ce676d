/*
 * Shared, stateless Runnable that only calls the static EraserFragment.dismissAllDialogs; the
 * private constructor keeps INSTANCE the single object.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

public final class DismissListeners implements Runnable {
    public static final DismissListeners INSTANCE = new DismissListeners();

    private DismissListeners() {
    }

    @Override
    public final void run() {
        EraserFragment.dismissAllDialogs();
    }
}

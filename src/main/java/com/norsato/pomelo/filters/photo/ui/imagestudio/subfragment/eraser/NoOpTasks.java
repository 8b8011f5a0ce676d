/*
 * Shared, stateless Runnable that only calls the static EraserFragment.emptyAction; INSTANCE is
 * the only instance.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

public final class NoOpTasks implements Runnable {
    public static final NoOpTasks INSTANCE = new NoOpTasks();

    private NoOpTasks() {
    }

    @Override
    public final void run() {
        EraserFragment.emptyAction();
    }
}

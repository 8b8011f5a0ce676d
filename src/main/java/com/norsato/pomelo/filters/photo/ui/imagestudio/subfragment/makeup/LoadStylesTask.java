/*
 * Runnable that calls the view model's loadStyles when run, so the database query can be handed to
 * an executor thread.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

public final class LoadStylesTask implements java.lang.Runnable {
    public final MakeupViewModel owner;

    public LoadStylesTask(MakeupViewModel viewModel) {
        owner = viewModel;
    }

    @Override
    public final void run() {
        owner.loadStyles();
    }
}

/*
 * Runnable that calls saveStyles on the view model, which saveStylesInBackground uses to write the
 * reordered styles off the calling thread.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

public final class SaveStylesTask implements java.lang.Runnable {
    public final MakeupViewModel owner;

    public SaveStylesTask(MakeupViewModel viewModel) {
        owner = viewModel;
    }

    @Override
    public final void run() {
        owner.saveStyles();
    }
}

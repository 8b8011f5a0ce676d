/*
 * Runnable that calls ProViewModel.runUpdateTask when run, so the call can be posted or scheduled.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

public final class ProUpdateTask implements Runnable {
    public final ProViewModel viewModel;

    public ProUpdateTask(ProViewModel vm) {
        viewModel = vm;
    }

    @Override
    public final void run() {
        viewModel.runUpdateTask();
    }
}

/*
 * Runnable that calls SaveCopyViewModel.refreshPresetLimit; refreshPresetLimitAsync submits it so
 * the preset query runs on an executor thread.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

public final class PresetCheckRunnable implements Runnable {
    public final SaveCopyViewModel viewModel;

    public PresetCheckRunnable(SaveCopyViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        viewModel.refreshPresetLimit();
    }
}

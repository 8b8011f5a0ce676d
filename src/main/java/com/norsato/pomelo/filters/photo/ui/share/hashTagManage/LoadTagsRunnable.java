/*
 * Runnable that calls reload on the given HashTagViewModel, so a reload can be passed anywhere a
 * Runnable is accepted.
 */
package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

public final class LoadTagsRunnable implements Runnable {
    public final HashTagViewModel viewModel;

    public LoadTagsRunnable(HashTagViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        viewModel.reload();
    }
}

/*
 * Runnable whose run calls onSubtitleRefresh on the subscribe dialog fragment it was built with,
 * for use wherever a Runnable is expected.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

public final class RefreshRunnable implements Runnable {
    public final SubscribeDialogFragment viewModel;

    public RefreshRunnable(SubscribeDialogFragment subscribeDialogFragment) {
        this.viewModel = subscribeDialogFragment;
    }

    @Override
    public final void run() {
        this.viewModel.onSubtitleRefresh();
    }
}

/*
 * Runnable whose run calls onShowBadge on the subscribe dialog fragment given to its constructor,
 * usable wherever a Runnable is expected.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

public final class DeferredRunnable implements Runnable {
    public final SubscribeDialogFragment viewModel;

    public DeferredRunnable(SubscribeDialogFragment subscribeDialogFragment) {
        this.viewModel = subscribeDialogFragment;
    }

    @Override
    public final void run() {
        this.viewModel.onShowBadge();
    }
}

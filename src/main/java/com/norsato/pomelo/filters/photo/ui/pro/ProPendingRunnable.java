/*
 * Runnable that calls onNudgeCarousel on the given subscribe dialog fragment each time it runs.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

public final class ProPendingRunnable implements Runnable {
    public final SubscribeDialogFragment fragment;

    public ProPendingRunnable(SubscribeDialogFragment subscribeDialogFragment) {
        this.fragment = subscribeDialogFragment;
    }

    @Override
    public final void run() {
        this.fragment.onNudgeCarousel();
    }
}

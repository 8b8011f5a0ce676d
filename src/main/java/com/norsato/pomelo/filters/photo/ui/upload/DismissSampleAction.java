package com.norsato.pomelo.filters.photo.ui.upload;

/**
 * Shared stateless instance used as the remove dialog's cancel action.
 */
public final class DismissSampleAction implements Runnable {
    public static final DismissSampleAction INSTANCE = new DismissSampleAction();

    private DismissSampleAction() {
    }

    @Override
    public final void run() {
        // Cancelling the removal leaves the sample as it is.
    }
}

/*
 * Stateless singleton Runnable whose run only calls the static PresetFragment.onPremiumCancel; the
 * constructor is private, so callers use INSTANCE.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class CleanupRunnable implements Runnable {
    public static final CleanupRunnable INSTANCE = new CleanupRunnable();

    private CleanupRunnable() {
    }

    @Override
    public final void run() {
        PresetFragment.onPremiumCancel();
    }
}

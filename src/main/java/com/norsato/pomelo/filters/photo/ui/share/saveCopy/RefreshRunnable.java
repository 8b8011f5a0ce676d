/*
 * Stateless Runnable shared as one instance that, when run, calls the static
 * SaveCopyActivity.access$2800 method.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

public final class RefreshRunnable implements Runnable {
    public static final RefreshRunnable INSTANCE = new RefreshRunnable();

    private RefreshRunnable() {
    }

    @Override
    public final void run() {
        SaveCopyActivity.access$2800();
    }
}

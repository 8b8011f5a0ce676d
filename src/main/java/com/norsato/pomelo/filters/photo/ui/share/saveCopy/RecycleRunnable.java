/*
 * Stateless Runnable shared as one instance that, when run, calls the static
 * SaveCopyActivity.access$2300 method.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

public final class RecycleRunnable implements Runnable {
    public static final RecycleRunnable INSTANCE = new RecycleRunnable();

    private RecycleRunnable() {
    }

    @Override
    public final void run() {
        SaveCopyActivity.access$2300();
    }
}

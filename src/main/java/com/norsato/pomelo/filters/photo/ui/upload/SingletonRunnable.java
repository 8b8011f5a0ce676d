/*
 * Stateless Runnable shared through INSTANCE. Each run calls the static UploadActivity.access$2300
 * with no arguments.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class SingletonRunnable implements Runnable {
    public static final SingletonRunnable INSTANCE = new SingletonRunnable();

    private SingletonRunnable() {
    }

    @Override
    public final void run() {
        UploadActivity.access$2300();
    }
}

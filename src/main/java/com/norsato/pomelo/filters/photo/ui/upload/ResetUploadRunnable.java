/*
 * Shared stateless Runnable that only calls the static PhotoUploadViewModel.resetState each time
 * it runs.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class ResetUploadRunnable implements Runnable {
    public static final ResetUploadRunnable INSTANCE = new ResetUploadRunnable();

    private ResetUploadRunnable() {
    }

    @Override
    public final void run() {
        PhotoUploadViewModel.resetState();
    }
}

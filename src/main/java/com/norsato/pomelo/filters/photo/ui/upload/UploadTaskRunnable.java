/*
 * Runnable that keeps one view model and calls its upload method each time it runs.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class UploadTaskRunnable implements Runnable {
    public final PhotoUploadViewModel manager;

    public UploadTaskRunnable(PhotoUploadViewModel photoUploadViewModel) {
        this.manager = photoUploadViewModel;
    }

    @Override
    public final void run() {
        this.manager.upload();
    }
}

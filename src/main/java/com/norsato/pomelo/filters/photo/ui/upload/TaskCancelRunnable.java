/*
 * Runnable that keeps one TaskCallback, fixed at construction, and calls its cancel method each
 * time it runs.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class TaskCancelRunnable implements Runnable {
    public final PhotoUploadViewModel.TaskCallback callback;

    public TaskCancelRunnable(PhotoUploadViewModel.TaskCallback taskCallback) {
        this.callback = taskCallback;
    }

    @Override
    public final void run() {
        this.callback.cancel();
    }
}

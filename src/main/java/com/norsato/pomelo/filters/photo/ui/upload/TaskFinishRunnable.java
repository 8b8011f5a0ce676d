/*
 * Runnable that keeps one TaskCallback, fixed at construction, and calls its finish method each
 * time it runs.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class TaskFinishRunnable implements Runnable {
    public final PhotoUploadViewModel.TaskCallback callback;

    public TaskFinishRunnable(PhotoUploadViewModel.TaskCallback taskCallback) {
        this.callback = taskCallback;
    }

    @Override
    public final void run() {
        this.callback.finish();
    }
}

/*
 * Runnable binding a view model to a save path; saveInBackground submits it so that run calls
 * startSave, exporting every image off the caller's thread.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

public final class SaveRunnable implements Runnable {
    public final SaveCopyViewModel viewModel;
    public final String savePath;

    public SaveRunnable(SaveCopyViewModel viewModel, String savePath) {
        this.viewModel = viewModel;
        this.savePath = savePath;
    }

    @Override
    public final void run() {
        viewModel.startSave(savePath);
    }
}

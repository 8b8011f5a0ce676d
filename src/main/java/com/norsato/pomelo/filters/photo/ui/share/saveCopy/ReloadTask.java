package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

/**
 * Posted by PresetCreateDialog.show(): brings the keyboard up again once the dialog is on screen.
 */
public final class ReloadTask implements Runnable {
    public final PresetCreateDialog dialog;

    public ReloadTask(PresetCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.showKeyboardAgain();
    }
}

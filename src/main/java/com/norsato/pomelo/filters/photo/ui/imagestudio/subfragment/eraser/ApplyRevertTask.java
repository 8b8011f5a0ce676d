package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

/**
 * Keeps the dialog reference, so revertInBackground acts on the same confirm dialog instance.
 */
public final class ApplyRevertTask implements Runnable {
    public final EraserFragment fragment;
    public final ConfirmDialog dialog;

    public ApplyRevertTask(EraserFragment eraserFragment, ConfirmDialog confirmDialog) {
        this.fragment = eraserFragment;
        this.dialog = confirmDialog;
    }

    @Override
    public final void run() {
        this.fragment.revertInBackground(this.dialog);
    }
}

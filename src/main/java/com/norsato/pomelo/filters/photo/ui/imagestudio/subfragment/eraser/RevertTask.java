package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

/**
 * Keeps the dialog reference, so refreshImageAndDismiss receives the instance that was shown.
 */
public final class RevertTask implements Runnable {
    public final EraserFragment fragment;
    public final ConfirmDialog dialog;

    public RevertTask(EraserFragment eraserFragment, ConfirmDialog confirmDialog) {
        this.fragment = eraserFragment;
        this.dialog = confirmDialog;
    }

    @Override
    public final void run() {
        this.fragment.refreshImageAndDismiss(this.dialog);
    }
}

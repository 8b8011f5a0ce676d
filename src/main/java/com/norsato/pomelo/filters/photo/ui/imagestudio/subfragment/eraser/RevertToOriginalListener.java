package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import android.view.View;

/**
 * Forwards both the dialog and the view, so handleUnsavedDialogClick can branch on which button was
 * clicked.
 */
public final class RevertToOriginalListener implements View.OnClickListener {
    public final EraserFragment fragment;
    public final ConfirmDialog dialog;

    public RevertToOriginalListener(EraserFragment eraserFragment, ConfirmDialog confirmDialog) {
        this.fragment = eraserFragment;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleUnsavedDialogClick(this.dialog, view);
    }
}

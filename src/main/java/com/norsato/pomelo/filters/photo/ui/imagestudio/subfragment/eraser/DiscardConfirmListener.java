/*
 * Click listener for a confirm dialog. It passes its dialog and the clicked view to
 * handleRevertDialogClick, so the fragment can tell which dialog and which button fired.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import android.view.View;

public final class DiscardConfirmListener implements View.OnClickListener {
    public final EraserFragment fragment;
    public final ConfirmDialog dialog;

    public DiscardConfirmListener(EraserFragment eraserFragment, ConfirmDialog confirmDialog) {
        this.fragment = eraserFragment;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleRevertDialogClick(this.dialog, view);
    }
}

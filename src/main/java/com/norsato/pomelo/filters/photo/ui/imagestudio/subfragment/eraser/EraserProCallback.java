package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;

/**
 * Forwards the pro dialog's boolean result unchanged to the fragment's setBusy.
 */
public final class EraserProCallback implements ProDialogController.ResultCallback {
    public final EraserFragment fragment;

    public EraserProCallback(EraserFragment eraserFragment) {
        this.fragment = eraserFragment;
    }

    @Override
    public final void onResult(boolean z) {
        this.fragment.setBusy(z);
    }
}

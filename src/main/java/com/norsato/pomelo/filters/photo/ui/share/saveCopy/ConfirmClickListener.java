/*
 * Click listener that routes the clicked view to PresetCreateDialog.onConfirmClickHandler, which
 * reads the typed name, passes it to any callback, then dismisses.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final PresetCreateDialog dialog;

    public ConfirmClickListener(PresetCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.onConfirmClickHandler(view);
    }
}

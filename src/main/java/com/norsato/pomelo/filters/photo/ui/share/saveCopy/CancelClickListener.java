/*
 * Click listener that forwards the clicked view to PresetCreateDialog.onCancelClick, which
 * dismisses the dialog without calling its name callback.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final PresetCreateDialog dialog;

    public CancelClickListener(PresetCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.onCancelClick(view);
    }
}

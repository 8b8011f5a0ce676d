/*
 * Click listener that passes each click to its ActionSheetDialog's onViewClick, which then
 * forwards it to the dialog's listener.
 */
package com.norsato.pomelo.filters.photo.base;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final ActionSheetDialog actionSheetDialog;

    public DialogClickListener(ActionSheetDialog actionSheetDialog) {
        this.actionSheetDialog = actionSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        this.actionSheetDialog.onViewClick(view);
    }
}

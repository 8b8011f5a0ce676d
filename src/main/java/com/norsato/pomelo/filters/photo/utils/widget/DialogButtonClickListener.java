package com.norsato.pomelo.filters.photo.utils.widget;

import android.app.Dialog;
import android.view.View;

/**
 * Routes a click to DialogBuilder's static cancelDialog, passing along the held dialog.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogButtonClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DialogBuilder.cancelDialog(dialog, view);
    }
}

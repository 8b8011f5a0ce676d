/*
 * Bridges the Android dismiss callback to SelectDialog.onDismiss. SelectDialog registers it on its
 * own dialog so that closing the dialog reports the wheel's centered item.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final SelectDialog dialog;

    public DialogDismissListener(SelectDialog selectDialog) {
        this.dialog = selectDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.onDismiss(dialogInterface);
    }
}

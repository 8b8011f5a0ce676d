/*
 * Forwards a dialog's dismiss event, with the same DialogInterface, to the onDismiss method of the
 * held DialogBuilder; it keeps no other state.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogBuilder builder;

    public DialogDismissListener(DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        builder.onDismiss(dialogInterface);
    }
}

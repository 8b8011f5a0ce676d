/*
 * Forwards a dialog's cancel event, with the same DialogInterface, to the onCancel method of the
 * held DialogBuilder.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogBuilder builder;

    public DialogCancelListener(DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        builder.onCancel(dialogInterface);
    }
}

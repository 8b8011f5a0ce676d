/*
 * Forwards the dialog's dismiss callback to the BottomSheet it was built with, which decides
 * whether its dismiss action runs.
 */
package com.norsato.pomelo.filters.photo.ui.share.widget;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public DismissListener(BottomSheet bottomSheet) {
        this.sheet = bottomSheet;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.sheet.onDismiss(dialogInterface);
    }

    public final BottomSheet sheet;
}

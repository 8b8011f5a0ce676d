/*
 * Forwards a dialog's dismiss callback to the fragment's handleDialogDismiss, passing the
 * dismissed dialog interface through unchanged.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MakeupFragment fragment;

    public DismissListener(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        fragment.handleDialogDismiss(dialogInterface);
    }
}

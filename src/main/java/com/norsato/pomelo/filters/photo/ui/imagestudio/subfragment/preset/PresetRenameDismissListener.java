/*
 * Bridges a dialog's dismiss callback to the PresetDialog given at construction; the listener
 * holds that reference for as long as it stays registered.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.content.DialogInterface;

/**
 * Forwards dismissal to dialog.handleRenameDialogDismiss, passing on the DialogInterface it received.
 */
public final class PresetRenameDismissListener implements DialogInterface.OnDismissListener {
    public final PresetDialog dialog;

    public PresetRenameDismissListener(PresetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        dialog.handleRenameDialogDismiss(di);
    }
}

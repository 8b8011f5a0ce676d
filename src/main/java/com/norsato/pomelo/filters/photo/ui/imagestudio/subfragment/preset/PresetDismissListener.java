/*
 * Dialog dismiss listener that hands each dismissal, with its DialogInterface, to
 * PresetCodeDialog.onDismiss on the dialog given at construction.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.content.DialogInterface;

public final class PresetDismissListener implements DialogInterface.OnDismissListener {
    public final PresetCodeDialog owner;

    public PresetDismissListener(PresetCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        owner.onDismiss(dialogInterface);
    }
}

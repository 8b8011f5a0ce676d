/*
 * Click listener that forwards every click, with its view, to the upgrade dialog's onCancelClick.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.view.View;

public final class ProClickForwarder implements View.OnClickListener {
    public final ProUpgradeDialog dialog;

    public ProClickForwarder(ProUpgradeDialog proUpgradeDialog) {
        this.dialog = proUpgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onCancelClick(view);
    }
}

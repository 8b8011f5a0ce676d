/*
 * Adapts a GdprDialog to View.OnClickListener: each click is passed, with its view, to the
 * dialog's onYesClicked handler.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final GdprDialog dialog;

    public ActionClickListener(GdprDialog gdprDialog) {
        this.dialog = gdprDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onYesClicked(view);
    }
}

/*
 * Adapts a GdprDialog to View.OnClickListener: each click is passed, with its view, to the
 * dialog's onNoClicked handler.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {
    public final GdprDialog dialog;

    public CategoryClickListener(GdprDialog gdprDialog) {
        this.dialog = gdprDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onNoClicked(view);
    }
}

/*
 * Binds a DialogBuilder to one Dialog, and on each click calls the builder's onPositiveClick with
 * that dialog and the view that was clicked.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.app.Dialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final DialogBuilder builder;
    public final Dialog dialog;

    public DialogClickListener(DialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        builder.onPositiveClick(dialog, view);
    }
}

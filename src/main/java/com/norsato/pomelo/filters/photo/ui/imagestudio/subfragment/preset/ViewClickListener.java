/*
 * Click listener that sends the clicked view to onConfirm on the PresetCodeDialog it was built
 * with.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final PresetCodeDialog dialog;

    public ViewClickListener(final PresetCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onConfirm(view);
    }
}

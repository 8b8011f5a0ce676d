/*
 * Click listener bound to one GdprShareDialog; each click passes its view to that dialog's
 * onConfirmClicked.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public final GdprShareDialog panel;

    public PanelClickListener(GdprShareDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.onConfirmClicked(view);
    }
}

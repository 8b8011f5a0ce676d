/*
 * Stateless click listener shared through INSTANCE; each click passes its view to the static
 * GdprShareDialog.openPrivacyPolicy.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.view.View;

public final class PanelTapHandler implements View.OnClickListener {
    public static final PanelTapHandler INSTANCE = new PanelTapHandler();

    private PanelTapHandler() {}

    @Override
    public final void onClick(View view) {
        GdprShareDialog.openPrivacyPolicy(view);
    }
}

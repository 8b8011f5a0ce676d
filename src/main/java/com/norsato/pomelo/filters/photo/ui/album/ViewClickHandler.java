/*
 * Stateless click listener shared through INSTANCE; each click passes its view to the static
 * GdprShareDialog.openTermsOfService.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.view.View;

public final class ViewClickHandler implements View.OnClickListener {
    public static final ViewClickHandler INSTANCE = new ViewClickHandler();

    private ViewClickHandler() {}

    @Override
    public final void onClick(View view) {
        GdprShareDialog.openTermsOfService(view);
    }
}

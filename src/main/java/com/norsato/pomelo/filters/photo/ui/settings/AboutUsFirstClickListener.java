/*
 * Click handler that forwards every click, with its view, to the owning AboutUsActivity's
 * onDeleteClick, and keeps no other state.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class AboutUsFirstClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public AboutUsFirstClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onDeleteClick(view);
    }
}

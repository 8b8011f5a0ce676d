/*
 * Click handler that forwards every click, with its view, to the owning AboutUsActivity's
 * onPrivacyClick, and keeps no other state.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class AboutUsSecondClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public AboutUsSecondClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onPrivacyClick(view);
    }
}

/*
 * Single shared click handler that forwards every click to SettingActivity.openInstagram. That
 * method opens the follow-us page in the in-app web screen.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class InstagramClickListener implements View.OnClickListener {
    public static final InstagramClickListener INSTANCE = new InstagramClickListener();

    private InstagramClickListener() {
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.openInstagram(view);
    }
}

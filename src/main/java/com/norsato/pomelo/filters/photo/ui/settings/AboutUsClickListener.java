/*
 * Single shared click handler that forwards every click to SettingActivity.openAboutUs. The
 * private constructor keeps INSTANCE the only instance.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class AboutUsClickListener implements View.OnClickListener {
    public static final AboutUsClickListener INSTANCE = new AboutUsClickListener();

    private AboutUsClickListener() {
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.openAboutUs(view);
    }
}

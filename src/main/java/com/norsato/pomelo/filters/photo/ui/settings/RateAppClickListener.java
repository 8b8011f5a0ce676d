/*
 * Single shared click handler that forwards every click to SettingActivity.openRateApp. That
 * method opens the rating link or shows a failure toast.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class RateAppClickListener implements View.OnClickListener {
    public static final RateAppClickListener INSTANCE = new RateAppClickListener();

    private RateAppClickListener() {
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.openRateApp(view);
    }
}

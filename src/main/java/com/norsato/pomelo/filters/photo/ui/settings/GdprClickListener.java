/*
 * Routes each click on its view into SettingActivity.onGdprClick.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class GdprClickListener implements View.OnClickListener {
    /**
     * Final and set only in the constructor, so the listener always targets one activity.
     */
    public final SettingActivity activity;

    public GdprClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onGdprClick(view);
    }
}

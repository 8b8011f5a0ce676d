/*
 * Routes each click on its view into SettingActivity.onCrashTestClick, passing the clicked view
 * along.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class CrashTestClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and final, so every click reaches the same activity.
     */
    public final SettingActivity activity;

    public CrashTestClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onCrashTestClick(view);
    }
}

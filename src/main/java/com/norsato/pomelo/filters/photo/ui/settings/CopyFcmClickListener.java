/*
 * Routes each click on the view it is attached to into SettingActivity.onCopyFcmClick.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class CopyFcmClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public CopyFcmClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed on unchanged, so the activity can tell which view fired.
        activity.onCopyFcmClick(view);
    }
}

/*
 * Single shared click handler for the picture size row. Each click goes to
 * SettingActivity.openResolution, which logs the tap and opens the resolution screen.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class PictureSizeClickListener implements View.OnClickListener {
    public static final PictureSizeClickListener INSTANCE = new PictureSizeClickListener();

    private PictureSizeClickListener() {
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.openResolution(view);
    }
}

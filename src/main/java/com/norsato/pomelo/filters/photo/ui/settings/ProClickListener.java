/*
 * Single shared click handler for the Pro card. Each click goes to SettingActivity.openPro, which
 * shows the Pro dialog.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class ProClickListener implements View.OnClickListener {
    public static final ProClickListener INSTANCE = new ProClickListener();

    private ProClickListener() {
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.openPro(view);
    }
}

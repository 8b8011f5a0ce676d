package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class SettingStaticClickListenerD implements View.OnClickListener {
    public static final SettingStaticClickListenerD INSTANCE = new SettingStaticClickListenerD();

    private SettingStaticClickListenerD() {
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.openRateApp(view);
    }
}

package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class SettingStaticClickListenerA implements View.OnClickListener {
    public static final SettingStaticClickListenerA INSTANCE = new SettingStaticClickListenerA();

    private SettingStaticClickListenerA() {
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.openAboutUs(view);
    }
}

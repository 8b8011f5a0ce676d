package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class SettingStaticClickListenerC implements View.OnClickListener {
    public static final SettingStaticClickListenerC INSTANCE = new SettingStaticClickListenerC();

    private SettingStaticClickListenerC() {
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.openInstagram(view);
    }
}

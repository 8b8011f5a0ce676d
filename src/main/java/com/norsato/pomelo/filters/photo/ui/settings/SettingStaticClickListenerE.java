package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class SettingStaticClickListenerE implements View.OnClickListener {
    public static final SettingStaticClickListenerE INSTANCE = new SettingStaticClickListenerE();

    private SettingStaticClickListenerE() {
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.openPro(view);
    }
}

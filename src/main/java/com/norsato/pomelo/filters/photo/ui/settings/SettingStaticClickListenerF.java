package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class SettingStaticClickListenerF implements View.OnClickListener {
    public static final SettingStaticClickListenerF INSTANCE = new SettingStaticClickListenerF();

    private SettingStaticClickListenerF() {
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.openResolution(view);
    }
}

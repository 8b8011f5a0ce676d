package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class SettingStaticClickListenerB implements View.OnClickListener {
    public static final SettingStaticClickListenerB INSTANCE = new SettingStaticClickListenerB();

    private SettingStaticClickListenerB() {
    }

    @Override
    public final void onClick(View view) {
        SettingActivity.sendFeedbackEmail(view);
    }
}

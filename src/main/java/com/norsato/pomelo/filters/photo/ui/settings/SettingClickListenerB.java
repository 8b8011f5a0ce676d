package com.norsato.pomelo.filters.photo.ui.settings;

import android.view.View;

public final class SettingClickListenerB implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingClickListenerB(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onGdprClick(view);
    }
}

/*
 * Forwards every value the observed source emits to SettingActivity.onRestoreResult.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import androidx.lifecycle.Observer;

public final class RestoreResultObserver implements Observer {
    public final SettingActivity activity;

    public RestoreResultObserver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // The raw Object is cast to Boolean, so a non-Boolean value throws ClassCastException,
        // while null passes through as null.
        activity.onRestoreResult((Boolean) value);
    }
}

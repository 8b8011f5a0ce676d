/*
 * Stateless observer, shared through INSTANCE, that casts each LiveData value to Boolean and
 * passes it to SettingActivity.access$2300.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import androidx.lifecycle.Observer;

public final class SettingLiveDataObserverA implements Observer {
    public static final SettingLiveDataObserverA INSTANCE = new SettingLiveDataObserverA();

    private SettingLiveDataObserverA() {
    }

    @Override
    public final void onChanged(Object value) {
        // A value of any other type throws ClassCastException at this cast.
        SettingActivity.access$2300((Boolean) value);
    }
}

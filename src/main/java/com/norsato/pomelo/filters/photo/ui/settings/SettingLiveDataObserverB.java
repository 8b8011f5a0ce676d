/*
 * Stateless observer, shared through INSTANCE, that casts each LiveData value to Boolean and
 * passes it to SettingActivity.access$3400.
 */
package com.norsato.pomelo.filters.photo.ui.settings;

import androidx.lifecycle.Observer;

public final class SettingLiveDataObserverB implements Observer {
    public static final SettingLiveDataObserverB INSTANCE = new SettingLiveDataObserverB();

    private SettingLiveDataObserverB() {
    }

    @Override
    public final void onChanged(Object value) {
        // A value of any other type throws ClassCastException at this cast.
        SettingActivity.access$3400((Boolean) value);
    }
}

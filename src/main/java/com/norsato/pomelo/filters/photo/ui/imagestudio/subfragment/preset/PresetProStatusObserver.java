/*
 * Observer that casts each emitted value to Boolean and passes it to
 * PresetFragment.onProStatusUpdated; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.lifecycle.Observer;

public final class PresetProStatusObserver implements Observer {
    public final PresetFragment presenter;

    public PresetProStatusObserver(PresetFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object object) {
        presenter.onProStatusUpdated((Boolean) object);
    }
}

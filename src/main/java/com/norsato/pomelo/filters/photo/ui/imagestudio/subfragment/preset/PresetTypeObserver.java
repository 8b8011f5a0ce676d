package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.lifecycle.Observer;

/**
 * Forwards each observed value to onProStatusUpdated. Values must be Boolean, or the cast throws.
 */
public final class PresetTypeObserver implements Observer {
    public final PresetFragment presenter;

    public PresetTypeObserver(PresetFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object object) {
        presenter.onProStatusUpdated((Boolean) object);
    }
}

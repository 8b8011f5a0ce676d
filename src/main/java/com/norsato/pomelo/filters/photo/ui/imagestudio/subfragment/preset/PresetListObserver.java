/*
 * Lifecycle observer that casts each emitted value to NewPresetEntity and passes it to
 * PresetCodeDialog.applyPreset; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.lifecycle.Observer;

public final class PresetListObserver implements Observer {
    public final PresetCodeDialog owner;

    public PresetListObserver(PresetCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object object) {
        owner.applyPreset((NewPresetEntity) object);
    }
}

/*
 * Lifecycle observer that forwards each new value, cast to NewPresetEntity, to
 * PresetFragment.updatePreset.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.lifecycle.Observer;

public final class SelectedPresetObserver implements Observer {
    public final PresetFragment fragment;

    public SelectedPresetObserver(PresetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        fragment.updatePreset((NewPresetEntity) o);
    }
}

/*
 * LiveData observer that casts each emitted value to a preset entity and passes it to the
 * fragment's shareEntity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.lifecycle.Observer;

public final class PresetShareObserver implements Observer {
    public final PresetFragment fragment;

    public PresetShareObserver(PresetFragment presetFragment) {
        this.fragment = presetFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.fragment.shareEntity((NewPresetEntity) obj);
    }
}

/*
 * Observer that casts each emitted value to a raw List, unchecked, and passes it with the fragment
 * it was built with to PresetFragment's static onEffectListener.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.lifecycle.Observer;

import java.util.List;

public final class PresetEffectListObserver implements Observer {

    public final PresetFragment fragment;

    public PresetEffectListObserver(PresetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        PresetFragment.onEffectListener(this.fragment, (List) value);
    }

}

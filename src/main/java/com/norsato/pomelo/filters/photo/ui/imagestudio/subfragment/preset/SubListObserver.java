/*
 * Lifecycle observer that passes each emitted value, as a raw List, to PresetFragment.setPresets;
 * a non-List value throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import androidx.lifecycle.Observer;

import java.util.List;

public final class SubListObserver implements Observer {
    public final PresetFragment fragment;

    public SubListObserver(PresetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        fragment.setPresets((List) o);
    }
}

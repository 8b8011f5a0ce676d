/*
 * Takes each new list from the visible-effect LiveData, casts it to a raw List and passes it to
 * HslFragment.onEffectListChanged, which rebuilds the per-color groups.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.hsl;

import androidx.lifecycle.Observer;

import java.util.List;

public final class EffectListObserver implements Observer {
    public final HslFragment fragment;

    public EffectListObserver(HslFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HslFragment.onEffectListChanged(this.fragment, (List) obj);
    }
}

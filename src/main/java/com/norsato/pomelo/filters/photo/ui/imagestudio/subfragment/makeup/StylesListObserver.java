/*
 * Observes a LiveData carrying lists and relays each emission to the fragment.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Hands each emitted list straight to the fragment's updateItems.
 */
public final class StylesListObserver implements Observer {
    public final MakeupFragment fragment;

    public StylesListObserver(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The raw List cast does not check element types, so a wrong element type would only
        // surface inside updateItems.
        fragment.updateItems((List) obj);
    }
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import androidx.lifecycle.Observer;

/**
 * Forwards each Boolean change to onLayoutUpdateRequested; other value types throw.
 */
public final class BooleanObserver implements Observer {

    public BooleanObserver(FilterViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        this.owner.onLayoutUpdateRequested((Boolean) value);
    }

    public final FilterViewModel owner;
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import androidx.lifecycle.Observer;

/**
 * Forwards each Boolean change to postLayoutUpdate; other value types throw.
 */
public final class BooleanObserver implements Observer {

    public BooleanObserver(FilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        this.owner.postLayoutUpdate((Boolean) value);
    }

    public final FilterFragment owner;
}

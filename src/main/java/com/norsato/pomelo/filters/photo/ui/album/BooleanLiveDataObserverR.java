package com.norsato.pomelo.filters.photo.ui.album;

import androidx.lifecycle.Observer;

/**
 * Forwards each value to updateVisibility. A null is passed on, and a non-Boolean value fails the
 * cast.
 */
public final class BooleanLiveDataObserverR implements Observer {

    public final AlbumFragment fragment;

    public BooleanLiveDataObserverR(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        fragment.onBottomBarToggledAction((Boolean) o);
    }
}

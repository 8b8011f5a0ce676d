/*
 * Forwards each LiveData value, cast to Boolean, to scrollPagerToStartAction; a non-Boolean value
 * fails the cast.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import androidx.lifecycle.Observer;

public final class BooleanLiveDataObserver implements Observer {

    public final AlbumFragment fragment;

    public BooleanLiveDataObserver(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        fragment.scrollPagerToStartAction((Boolean) o);
    }
}

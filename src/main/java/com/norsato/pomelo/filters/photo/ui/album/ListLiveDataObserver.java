/*
 * Forwards each LiveData value, cast to a raw List, to refreshSelectionListAction; a non-List
 * value fails the cast.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ListLiveDataObserver implements Observer {

    public final AlbumFragment fragment;

    public ListLiveDataObserver(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        fragment.refreshSelectionListAction((List) o);
    }
}

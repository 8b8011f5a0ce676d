package com.norsato.pomelo.filters.photo.ui.album;

import androidx.lifecycle.Observer;

/**
 * Forwards each edit-mode value to onBottomBarToggledAction. A null is passed on, and a
 * non-Boolean value fails the cast.
 */
public final class EditModeObserver implements Observer {

    public final AlbumFragment fragment;

    public EditModeObserver(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        fragment.onBottomBarToggledAction((Boolean) o);
    }
}

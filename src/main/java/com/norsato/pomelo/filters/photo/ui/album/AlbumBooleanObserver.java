/*
 * Forwards each Boolean emitted by an observed LiveData to AlbumFragment.applySelectionModeAction,
 * casting the untyped value, so a non-Boolean value throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import androidx.lifecycle.Observer;

public final class AlbumBooleanObserver implements Observer {
    public final AlbumFragment viewModel;

    public AlbumBooleanObserver(AlbumFragment albumFragment) {
        this.viewModel = albumFragment;
    }

    @Override
    public final void onChanged(Object value) {
        this.viewModel.applySelectionModeAction((Boolean) value);
    }
}

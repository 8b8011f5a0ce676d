package com.norsato.pomelo.filters.photo.ui.album;

/**
 * Forwards the selection flag unchanged to EditedPhotosFragment.setProgressVisible.
 */
public final class VisibilityForwarderW implements AlbumPresenter.AlbumSelectionListener {
    public final EditedPhotosFragment fragment;

    public VisibilityForwarderW(EditedPhotosFragment editedPhotosFragment) {
        this.fragment = editedPhotosFragment;
    }

    @Override
    public final void onSelectionChanged(boolean z) {
        this.fragment.updateProgress(z);
    }
}

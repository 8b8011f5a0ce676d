/*
 * Passes each AlbumPresenter selection-change flag unchanged to AllPhotosFragment.updateProgress,
 * so the fragment reacts without implementing the listener itself.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class AllPhotosProgressForwarder implements AlbumPresenter.AlbumSelectionListener {
    public final AllPhotosFragment fragment;

    public AllPhotosProgressForwarder(AllPhotosFragment allPhotosFragment) {
        this.fragment = allPhotosFragment;
    }

    @Override
    public final void onSelectionChanged(boolean z) {
        this.fragment.updateProgress(z);
    }
}

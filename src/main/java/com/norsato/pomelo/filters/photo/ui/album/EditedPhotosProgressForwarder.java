/*
 * Passes each AlbumPresenter selection-change flag unchanged to
 * EditedPhotosFragment.updateProgress, so the fragment reacts without implementing the listener
 * itself.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class EditedPhotosProgressForwarder implements AlbumPresenter.AlbumSelectionListener {
    public final EditedPhotosFragment fragment;

    public EditedPhotosProgressForwarder(EditedPhotosFragment editedPhotosFragment) {
        this.fragment = editedPhotosFragment;
    }

    @Override
    public final void onSelectionChanged(boolean z) {
        this.fragment.updateProgress(z);
    }
}

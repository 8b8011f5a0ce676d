/*
 * Forwards a long click at an adapter position from AlbumRecyclerView to AlbumPresenter.onPress
 * with the same position.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class ItemSelectionListener implements AlbumRecyclerView.OnItemLongClickListener {
    public final AlbumPresenter presenter;

    public ItemSelectionListener(AlbumPresenter albumPresenter) {
        this.presenter = albumPresenter;
    }

    @Override
    public final void onItemLongClick(int i) {
        this.presenter.onPress(i);
    }
}

package com.norsato.pomelo.filters.photo.ui.album;

/**
 * Forwards the selected item position unchanged to AlbumPresenter.onItemSelected.
 */
public final class ItemSelectionListener implements AlbumRecyclerView.OnItemSelectedListener {
    public final AlbumPresenter presenter;

    public ItemSelectionListener(AlbumPresenter albumPresenter) {
        this.presenter = albumPresenter;
    }

    @Override
    public final void onItemSelected(int i) {
        this.presenter.onItemSelected(i);
    }
}

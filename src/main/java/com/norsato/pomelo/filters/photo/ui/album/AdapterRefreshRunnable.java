/*
 * Wraps AlbumPresenter.refreshAlbum as a Runnable, so the refresh can be handed to any code that
 * takes one.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class AdapterRefreshRunnable implements Runnable {
    public final AlbumPresenter presenter;

    public AdapterRefreshRunnable(AlbumPresenter albumPresenter) {
        this.presenter = albumPresenter;
    }

    @Override
    public final void run() {
        this.presenter.refreshAlbum();
    }
}

/*
 * Runnable that holds one AlbumPresenter and, when run, passes it to the static
 * AlbumPresenter.showProDialog.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class AlbumReloadTask implements Runnable {
    public final AlbumPresenter album;

    public AlbumReloadTask(AlbumPresenter album) {
        this.album = album;
    }

    @Override
    public final void run() {
        AlbumPresenter.showProDialog(album);
    }
}

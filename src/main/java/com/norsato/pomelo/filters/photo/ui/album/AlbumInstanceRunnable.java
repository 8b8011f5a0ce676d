/*
 * A stateless singleton Runnable whose run simply calls the static AlbumPresenter.access$2800().
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class AlbumInstanceRunnable implements Runnable {
    public static final AlbumInstanceRunnable INSTANCE = new AlbumInstanceRunnable();

    private AlbumInstanceRunnable() {
    }

    @Override
    public final void run() {
        AlbumPresenter.access$2800();
    }
}

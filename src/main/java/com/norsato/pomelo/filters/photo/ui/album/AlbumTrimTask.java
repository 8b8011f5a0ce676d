/*
 * Stateless Runnable shared through INSTANCE; run calls AlbumPresenter.access$3600 with no
 * arguments.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class AlbumTrimTask implements Runnable {
    public static final AlbumTrimTask INSTANCE = new AlbumTrimTask();

    private AlbumTrimTask() {}

    @Override
    public final void run() {
        AlbumPresenter.access$3600();
    }
}

/*
 * Stateless Runnable shared through INSTANCE; run calls AlbumPresenter.access$2300 with no
 * arguments.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class AlbumRefreshTask implements Runnable {
    public static final AlbumRefreshTask INSTANCE = new AlbumRefreshTask();

    private AlbumRefreshTask() {}

    @Override
    public final void run() {
        AlbumPresenter.access$2300();
    }
}

/*
 * Stateless Runnable shared through INSTANCE; run calls AlbumPresenter.access$2900 with no
 * arguments.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class AlbumSyncTask implements Runnable {
    public static final AlbumSyncTask INSTANCE = new AlbumSyncTask();

    private AlbumSyncTask() {}

    @Override
    public final void run() {
        AlbumPresenter.access$2900();
    }
}

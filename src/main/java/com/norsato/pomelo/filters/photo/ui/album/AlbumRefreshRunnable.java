/*
 * Runnable for a dialog's OK button; run forwards to the fragment's publishSelectionAction.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class AlbumRefreshRunnable implements Runnable {
    public final AlbumFragment owner;

    public AlbumRefreshRunnable(AlbumFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.publishSelectionAction();
    }
}

/*
 * Each run calls getFilters on the FilterRepository passed at construction; any result is
 * discarded.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

public final class ReleaseRunnable implements Runnable {

    public ReleaseRunnable(FilterRepository owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.getFilters();
    }

    public final FilterRepository owner;
}

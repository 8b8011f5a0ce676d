package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

/**
 * Each run calls reloadFilterList on the owning FilterFragment.
 */
public final class ReloadRunnable implements Runnable {

    public ReloadRunnable(FilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.reloadFilterList();
    }

    public final FilterFragment owner;
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

/**
 * Each run calls submitFilterList on the owning FilterFragment.
 */
public final class CommitRunnable implements Runnable {

    public CommitRunnable(FilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.submitFilterList();
    }

    public final FilterFragment owner;
}

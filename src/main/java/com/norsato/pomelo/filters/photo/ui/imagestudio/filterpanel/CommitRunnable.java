package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

/**
 * Each run calls onFilterListChanged on the owning FilterViewModel.
 */
public final class CommitRunnable implements Runnable {

    public CommitRunnable(FilterViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.onFilterListChanged();
    }

    public final FilterViewModel owner;
}

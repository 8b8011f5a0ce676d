package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

/**
 * Each run calls onFilterListReload on the owning FilterViewModel.
 */
public final class ReloadRunnable implements Runnable {

    public ReloadRunnable(FilterViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.onFilterListReload();
    }

    public final FilterViewModel owner;
}

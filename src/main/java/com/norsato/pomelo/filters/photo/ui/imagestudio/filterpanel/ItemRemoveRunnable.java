/*
 * Serves as a Runnable that holds a repository and one filter. When run, it passes that filter to
 * the repository's onFilterChanged.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

public final class ItemRemoveRunnable implements Runnable {
    public final FilterRepository repository;
    public final FilterEntity filter;

    public ItemRemoveRunnable(FilterRepository filterRepository, FilterEntity item) {
        this.repository = filterRepository;
        this.filter = item;
    }

    @Override
    public final void run() {
        this.repository.onFilterChanged( this.filter);
    }
}

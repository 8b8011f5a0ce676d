/*
 * Runnable that, each time it runs, saves the filter captured at construction through the
 * repository's saveFilter, so the save can be handed on as a task.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

public final class HostItemRefresher implements Runnable {
    public final FilterRepository repository;
    public final FilterEntity filter;

    public HostItemRefresher(FilterRepository filterRepository, FilterEntity filterEntity) {
        this.repository = filterRepository;
        this.filter = filterEntity;
    }

    @Override
    public final void run() {
        this.repository.saveFilter(this.filter);
    }
}

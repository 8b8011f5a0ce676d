/*
 * Runnable that calls the controller's refresh each time it runs, so a refresh can be posted as a
 * task.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

public final class HostRefresher implements Runnable {
    public final FilterPanelController controller;

    public HostRefresher(FilterPanelController filterPanelController) {
        this.controller = filterPanelController;
    }

    @Override
    public final void run() {
        this.controller.refresh();
    }
}

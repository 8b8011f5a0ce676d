/*
 * A Runnable that calls show on the captured FilterGuideView each time it runs.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

public final class PanelRefreshRunnable implements Runnable {
    public final FilterGuideView panelController;

    public PanelRefreshRunnable(FilterGuideView panelController) {
        this.panelController = panelController;
    }

    @Override
    public final void run() {
        this.panelController.show();
    }
}

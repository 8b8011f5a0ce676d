/*
 * LiveData Observer that forwards each changed value to the controller's updateFilter; the value
 * is cast to FilterEntity, so any other type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import androidx.lifecycle.Observer;

public final class HostLiveObserver implements Observer {
    public final FilterPanelController controller;

    public HostLiveObserver(FilterPanelController filterPanelController) {
        this.controller = filterPanelController;
    }

    @Override
    public final void onChanged(Object obj) {
        this.controller.updateFilter((FilterEntity) obj);
    }
}

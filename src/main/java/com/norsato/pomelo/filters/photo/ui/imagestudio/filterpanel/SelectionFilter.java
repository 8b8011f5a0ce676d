/*
 * Item click handler that casts the clicked item to FilterEntity and returns whatever the
 * controller's selectFilter returns for that position and filter.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter.ItemClickHandler;

public final class SelectionFilter implements ItemClickHandler {
    public final FilterPanelController controller;

    public SelectionFilter(FilterPanelController filterPanelController) {
        this.controller = filterPanelController;
    }

    @Override
    public final boolean handle(int i, Object obj) {
        return this.controller.selectFilter(i, (FilterEntity) obj);
    }
}

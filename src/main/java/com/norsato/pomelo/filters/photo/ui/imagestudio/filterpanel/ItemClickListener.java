/*
 * Routes adapter item clicks to the owning FilterFragment's onGroupItemSelected with the position
 * and the item cast to FilterTag. The fragment's boolean result is returned unchanged.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class ItemClickListener implements ItemAdapter.ItemClickHandler {

    public ItemClickListener(FilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handle(int position, Object item) {
        return this.owner.onGroupItemSelected(position, (FilterTag) item);
    }

    public final FilterFragment owner;
}

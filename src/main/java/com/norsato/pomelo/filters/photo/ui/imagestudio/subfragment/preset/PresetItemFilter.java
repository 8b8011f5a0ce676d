/*
 * Item click handler that forwards the position and item to PresetFragment.onManageClicked and
 * returns its result.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class PresetItemFilter implements ItemAdapter.ItemClickHandler {
    public final PresetFragment fragment;

    public PresetItemFilter(final PresetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handle(final int position, final Object item) {
        // The item must be an Integer; any other type throws ClassCastException.
        return this.fragment.onManageClicked(position, (Integer) item);
    }
}

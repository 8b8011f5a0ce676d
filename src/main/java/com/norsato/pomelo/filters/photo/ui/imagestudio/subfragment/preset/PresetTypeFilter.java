/*
 * Item-click handler that casts the clicked item to PresetType and returns
 * PresetFragment.onPresetTypeClicked's result to ItemAdapter unchanged; an item of another type
 * throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class PresetTypeFilter implements ItemAdapter.ItemClickHandler {
    public final PresetFragment presenter;

    public PresetTypeFilter(PresetFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean handle(int position, Object o) {
        return presenter.onPresetTypeClicked(position, (PresetType) o);
    }
}

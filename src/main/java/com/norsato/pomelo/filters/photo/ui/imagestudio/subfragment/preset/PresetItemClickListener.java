/*
 * Adapts the item adapter's click callback to PresetFragment.onPresetClicked, passing the position
 * through and returning the fragment's result as the handler's result.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class PresetItemClickListener implements ItemAdapter.ItemClickHandler {
    public final PresetFragment fragment;

    public PresetItemClickListener(PresetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handle(int position, Object data) {
        // The data is cast to NewPresetEntity, so an item holding any other type throws
        // ClassCastException here.
        return fragment.onPresetClicked(position, (NewPresetEntity) data);
    }
}

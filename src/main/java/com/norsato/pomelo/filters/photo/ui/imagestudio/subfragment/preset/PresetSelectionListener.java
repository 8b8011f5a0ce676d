/*
 * Bottom-sheet click listener bound to one preset entity. A click at any position calls the
 * fragment's onDeleteSelected with that entity and the clicked position, and the fragment decides
 * what each position does.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

public final class PresetSelectionListener implements BottomSheet.OnItemClickListener {

    public final PresetFragment fragment;

    public final NewPresetEntity entity;

    public PresetSelectionListener(PresetFragment fragment, NewPresetEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onItemClick(int position) {
        this.fragment.onDeleteSelected(this.entity, position);
    }

}

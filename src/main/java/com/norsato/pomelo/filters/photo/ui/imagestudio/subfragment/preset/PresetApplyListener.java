/*
 * Bottom-sheet listener tied to one preset; a tap passes that stored entity and the tapped
 * position to PresetFragment.onRenameSelected, so the fragment learns both which preset and which
 * entry.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

public final class PresetApplyListener implements BottomSheet.OnItemClickListener {
    public final PresetFragment presenter;
    public final NewPresetEntity entity;

    public PresetApplyListener(PresetFragment presenter, NewPresetEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public final void onItemClick(int position) {
        presenter.onRenameSelected(entity, position);
    }
}

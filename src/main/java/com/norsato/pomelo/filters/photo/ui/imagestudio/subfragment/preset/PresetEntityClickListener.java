/*
 * Bottom-sheet item listener tied to one NewPresetEntity: each click passes that entity and the
 * clicked position to PresetFragment.onReplaceSelected.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

public final class PresetEntityClickListener implements BottomSheet.OnItemClickListener {
    public final PresetFragment owner;

    public final NewPresetEntity entity;

    public PresetEntityClickListener(PresetFragment presetFragment, NewPresetEntity newPresetEntity) {
        this.owner = presetFragment;
        this.entity = newPresetEntity;
    }

    @Override // com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet.OnItemClickListener
    public final void onItemClick(int i) {
        // The entity is fixed at construction, so each click repeats it and only the position i
        // changes.
        this.owner.onReplaceSelected(this.entity, i);
    }
}

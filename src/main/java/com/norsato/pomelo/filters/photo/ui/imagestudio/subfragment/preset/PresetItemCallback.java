/*
 * Bottom sheet item listener that passes the tapped position, together with the preset captured at
 * creation, to the static PresetFragment.showPresetInfo.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

public final class PresetItemCallback implements BottomSheet.OnItemClickListener {
    public final NewPresetEntity preset;

    public PresetItemCallback(NewPresetEntity preset) {
        this.preset = preset;
    }

    @Override
    public final void onItemClick(int position) {
        PresetFragment.showPresetInfo(this.preset, position);
    }
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.share.widget.SharePanel;

/**
 * Forwards a share-panel click, with the preset it was built for, to PresetFragment.
 */
public final class PresetItemCallback implements SharePanel.OnItemClickListener {
    public final NewPresetEntity preset;

    public PresetItemCallback(NewPresetEntity preset) {
        this.preset = preset;
    }

    @Override
    public final void onItemClick(int position) {
        PresetFragment.onSharePanelItemClick(this.preset, position);
    }
}

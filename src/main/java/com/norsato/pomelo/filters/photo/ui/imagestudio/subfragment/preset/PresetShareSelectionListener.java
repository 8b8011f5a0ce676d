/*
 * Selection callback for the looping layout manager's snap helper. Each time a position is
 * reported as selected, it is passed unchanged to the activity's setPreviewPosition.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.utils.layoutManager.LoopLayoutManager;

public final class PresetShareSelectionListener implements LoopLayoutManager.LoopSnapHelper.OnPositionSelectedListener {
    public final PresetShareActivity activity;

    public PresetShareSelectionListener(PresetShareActivity presetShareActivity) {
        this.activity = presetShareActivity;
    }

    @Override // com.norsato.pomelo.filters.photo.utils.layoutManager.LoopLayoutManager.LoopSnapHelper.OnPositionSelectedListener
    public final void onPositionSelected(int i) {
        this.activity.setPreviewPosition(i);
    }
}

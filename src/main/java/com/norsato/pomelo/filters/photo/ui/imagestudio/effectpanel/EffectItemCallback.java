/*
 * Adapts the seekbar holder's effect-change listener to the panel. The entity and type code go
 * straight to onSlideChanged without being inspected.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.SeekbarHolder;

public final class EffectItemCallback implements SeekbarHolder.EffectChangeListener {
    public final TimeMachineFragment panel;

    public EffectItemCallback(TimeMachineFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onEffectChanged(EffectEntity effectEntity, int type) {
        this.panel.onSlideChanged(effectEntity, type);
    }
}

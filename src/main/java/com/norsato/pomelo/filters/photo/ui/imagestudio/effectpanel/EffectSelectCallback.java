/*
 * Routes the tweak holder's select event to the panel's onDeleteEffect, so selecting an item runs
 * that method with the same position and entity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.tweak.TweakViewHolder;

public final class EffectSelectCallback implements TweakViewHolder.SelectListener {
    public final TimeMachineFragment panel;

    public EffectSelectCallback(TimeMachineFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onSelect(int position, EffectEntity entity) {
        this.panel.onDeleteEffect(position, entity);
    }
}

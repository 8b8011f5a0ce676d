/*
 * Adapts the tweak holder's toggle listener to the panel. The boolean flag and the entity are
 * passed unchanged to onHideToggled.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.tweak.TweakViewHolder;

public final class EffectToggleCallback implements TweakViewHolder.ToggleListener {
    public final TimeMachineFragment panel;

    public EffectToggleCallback(TimeMachineFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onToggle(boolean flag, EffectEntity entity) {
        this.panel.onHideToggled(flag, entity);
    }
}

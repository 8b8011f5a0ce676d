/*
 * Observer that forwards each emitted value to the panel's onRevertGroupScrolled after casting it
 * to EditHistory.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EditHistory;

public final class EffectChangeObserver implements Observer {
    public final TimeMachineFragment panel;

    public EffectChangeObserver(TimeMachineFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onChanged(Object info) {
        this.panel.onRevertGroupScrolled((EditHistory) info);
    }
}

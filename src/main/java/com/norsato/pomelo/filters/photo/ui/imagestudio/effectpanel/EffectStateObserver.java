/*
 * Observer that forwards each emitted value to the panel's onRevertGroupChanged after casting it
 * to EditHistory.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EditHistory;

public final class EffectStateObserver implements Observer {
    public final TimeMachineFragment panel;

    public EffectStateObserver(TimeMachineFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onChanged(Object info) {
        this.panel.onRevertGroupChanged((EditHistory) info);
    }
}

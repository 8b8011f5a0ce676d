/*
 * Observer that hands each emitted list to the panel's onEffectsLoaded. The raw List cast does not
 * check the element types.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel;

import androidx.lifecycle.Observer;

import java.util.List;

public final class EffectListObserver implements Observer {
    public final TimeMachineFragment panel;

    public EffectListObserver(TimeMachineFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onChanged(Object list) {
        this.panel.onEffectsLoaded((List) list);
    }
}

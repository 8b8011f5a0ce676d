/*
 * Relays each slider change from the effect list to HslFragment.notifyEffectChanged with the
 * effect and its action type; there the current color's check mark is recomputed and a render is
 * requested.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.hsl;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.SeekbarHolder;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;

public final class HslEffectChangeListener implements SeekbarHolder.EffectChangeListener {
    public final HslFragment fragment;

    public HslEffectChangeListener(HslFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEffectChanged(EffectEntity effect, int actionType) {
        this.fragment.notifyEffectChanged(effect, actionType);
    }
}

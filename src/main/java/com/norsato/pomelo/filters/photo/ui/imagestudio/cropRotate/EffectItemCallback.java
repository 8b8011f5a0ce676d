/*
 * Adapter click handler that casts the clicked item to EffectEntity and returns
 * TuneFragment.onItemSelect's result, which tells the adapter whether the click was consumed.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class EffectItemCallback implements ItemAdapter.ItemClickHandler {
    public final TuneFragment host;

    public EffectItemCallback(TuneFragment host) {
        this.host = host;
    }

    @Override
    public final boolean handle(int i, Object o) {
        return host.onItemSelect(i, (EffectEntity) o);
    }
}

/*
 * Adapts the item adapter's click callback to the fragment, treating each clicked item's payload
 * as an EffectEntity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class EffectItemListener implements ItemAdapter.ItemClickHandler {
    public final MakeupFragment fragment;

    public EffectItemListener(MakeupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handle(int i, Object obj) {
        // The fragment's boolean result goes back to the adapter as is, and a payload of any other
        // type fails at the cast.
        return fragment.handleEffectClick(i, (EffectEntity) obj);
    }
}

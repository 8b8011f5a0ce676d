/*
 * Stateless click handler that casts the clicked object to PresetMarketEntity and forwards it,
 * with its position, to MarketVerticalGroupViewHolder.onItemClick.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class BannerItemPredicate implements ItemAdapter.ItemClickHandler {
    public static final BannerItemPredicate INSTANCE = new BannerItemPredicate();

    private BannerItemPredicate() {
    }

    @Override
    public final boolean handle(int position, Object obj) {
        // The boolean from onItemClick is returned unchanged; an item of any other type fails the
        // cast with ClassCastException.
        return MarketVerticalGroupViewHolder.onItemClick(position, (PresetMarketEntity) obj);
    }
}

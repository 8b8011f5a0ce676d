/*
 * Stateless click handler that casts the clicked object to PresetMarketEntity and forwards it,
 * with its position, to MarketFragment.onItemClick.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class AvailableMarketPredicate implements ItemAdapter.ItemClickHandler {
    public static final AvailableMarketPredicate INSTANCE = new AvailableMarketPredicate();

    private AvailableMarketPredicate() {
    }

    @Override
    public final boolean handle(int position, Object obj) {
        // The boolean from onItemClick is returned unchanged; an item of any other type fails the
        // cast with ClassCastException.
        return MarketFragment.onItemClick(position, (PresetMarketEntity) obj);
    }
}

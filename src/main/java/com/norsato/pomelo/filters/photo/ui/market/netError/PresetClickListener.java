/*
 * Shared click handler that opens the preset detail screen for a tapped PresetMarketEntity, the
 * same action PresetBannerHolder registers through a lambda.
 */
package com.norsato.pomelo.filters.photo.ui.market.netError;

import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.ui.market.PresetDetailActivity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.nordadex.apm.core.trace.PerformanceTrace;

public final class PresetClickListener implements ItemAdapter.ItemClickHandler {
    public static final PresetClickListener INSTANCE = new PresetClickListener();

    private PresetClickListener() {
    }

    @Override
    public final boolean handle(int i, Object obj) {
        try {
            PerformanceTrace.enterMethod(4851);
            // The cast is unchecked, so only PresetMarketEntity items may reach this handler; the
            // position is ignored and false is returned.
            PresetDetailActivity.start((PresetMarketEntity) obj);
        } finally {
            PerformanceTrace.exitMethod(4851);
        }
        return false;
    }
}

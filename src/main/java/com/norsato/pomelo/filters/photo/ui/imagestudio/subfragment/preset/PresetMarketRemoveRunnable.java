/*
 * Runnable that keeps a market entry and a consumer, and calls NewPresetManager.removeMarketPreset
 * with them on whichever thread it is posted to, so that removal can run off the caller's thread.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;

public final class PresetMarketRemoveRunnable implements Runnable {
    public final NewPresetManager presenter;
    public final PresetMarketEntity market;
    public final ValueConsumer callback;

    public PresetMarketRemoveRunnable(final NewPresetManager presenter, final PresetMarketEntity market, final ValueConsumer callback) {
        this.presenter = presenter;
        this.market = market;
        this.callback = callback;
    }

    @Override
    public final void run() {
        presenter.removeMarketPreset(market, callback);
    }
}

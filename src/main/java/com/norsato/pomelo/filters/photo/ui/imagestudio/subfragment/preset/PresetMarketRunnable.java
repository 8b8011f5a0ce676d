/*
 * Holds a NewPresetManager, a market entity, a list position and a ValueConsumer, all fixed at
 * construction. When run, it passes them unchanged to presenter.loadPreset, so the load uses
 * exactly the values captured when this object was made.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;

public final class PresetMarketRunnable implements Runnable {
    public final NewPresetManager presenter;

    public final PresetMarketEntity marketEntity;

    public final int position;

    public final ValueConsumer callback;

    public PresetMarketRunnable(NewPresetManager presenter, PresetMarketEntity marketEntity,
                                int position, ValueConsumer callback) {
        this.presenter = presenter;
        this.marketEntity = marketEntity;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void run() {
        presenter.loadPreset(marketEntity, position, callback);
    }
}

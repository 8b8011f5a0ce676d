/*
 * Adapts a two-argument PairConsumer to NewPresetManager.updatePresetFromMarket by capturing the
 * market preset, its position, the local NewPresetEntity and a result ValueConsumer, then adding
 * the pair that accept receives.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.PairConsumer;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;

public final class PresetApplyCallback implements PairConsumer {
    public final NewPresetManager presenter;
    public final PresetMarketEntity presetEntity;
    public final int position;
    public final NewPresetEntity newPresetEntity;
    public final ValueConsumer callback;

    public PresetApplyCallback(final NewPresetManager presenter, final PresetMarketEntity presetEntity, final int position, final NewPresetEntity newPresetEntity, final ValueConsumer callback) {
        this.presenter = presenter;
        this.presetEntity = presetEntity;
        this.position = position;
        this.newPresetEntity = newPresetEntity;
        this.callback = callback;
    }

    @Override
    public final void accept(Object t1, Object t2) {
        // The first argument must be an Integer and the second a NewPresetEntity or null; any
        // other type throws ClassCastException here before the manager is called.
        presenter.updatePresetFromMarket(this.presetEntity, this.position, this.newPresetEntity, this.callback, (Integer) t1, (NewPresetEntity) t2);
    }
}

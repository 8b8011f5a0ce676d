/*
 * ValueConsumer bound to one PresetDetailActivity; each accepted value is cast to NewPresetEntity
 * and passed to onRemoveFavorite.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.NewPresetEntity;

public final class PresetDetailEntityListCallback implements ValueConsumer {
    public final PresetDetailActivity activity;

    public PresetDetailEntityListCallback(PresetDetailActivity presetDetailActivity) {
        this.activity = presetDetailActivity;
    }

    @Override
    public final void accept(Object obj) {
        // A value of any other type throws ClassCastException here before the activity is reached.
        this.activity.onRemoveFavorite((NewPresetEntity) obj);
    }
}

/*
 * ValueConsumer bound to one PresetDetailActivity; each accepted value is cast to Boolean and
 * passed to the activity's onFavoriteToggle.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetDetailStateCallback implements ValueConsumer {
    public final PresetDetailActivity activity;

    public PresetDetailStateCallback(PresetDetailActivity presetDetailActivity) {
        this.activity = presetDetailActivity;
    }

    @Override
    public final void accept(Object obj) {
        this.activity.onFavoriteToggle((Boolean) obj);
    }
}

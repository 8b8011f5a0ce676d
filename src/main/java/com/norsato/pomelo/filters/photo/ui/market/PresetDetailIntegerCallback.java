/*
 * ValueConsumer bound to one PresetDetailActivity; each accepted value is cast to Integer and
 * passed to the activity's onFavoriteCount.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetDetailIntegerCallback implements ValueConsumer {
    public final PresetDetailActivity activity;

    public PresetDetailIntegerCallback(PresetDetailActivity presetDetailActivity) {
        this.activity = presetDetailActivity;
    }

    @Override
    public final void accept(Object obj) {
        this.activity.onFavoriteCount((Integer) obj);
    }
}

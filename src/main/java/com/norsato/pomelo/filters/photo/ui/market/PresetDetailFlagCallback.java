/*
 * ValueConsumer bound to one PresetDetailActivity; each accepted value is cast to Boolean and
 * passed to the activity's onFlagChanged.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetDetailFlagCallback implements ValueConsumer {
    public final PresetDetailActivity activity;

    public PresetDetailFlagCallback(PresetDetailActivity presetDetailActivity) {
        this.activity = presetDetailActivity;
    }

    @Override
    public final void accept(Object obj) {
        this.activity.onFlagChanged((Boolean) obj);
    }
}

/*
 * ValueConsumer adapter: each accepted value is cast to Boolean and passed to the wrapped
 * ResultListener's onResult.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetDetailBooleanCallback implements ValueConsumer {
    public final PresetDetailActivity.ResultListener owner;

    public PresetDetailBooleanCallback(PresetDetailActivity.ResultListener listener) {
        this.owner = listener;
    }

    @Override
    public final void accept(Object obj) {
        this.owner.onResult((Boolean) obj);
    }
}

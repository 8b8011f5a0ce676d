/*
 * Consumer that casts each value to Boolean and passes it to PresetFragment.onPurchaseChanged; a
 * non-Boolean value throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetViewCallback implements ValueConsumer {
    public final PresetFragment fragment;

    public PresetViewCallback(final PresetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object value) {
        this.fragment.onPurchaseChanged((Boolean) value);
    }
}

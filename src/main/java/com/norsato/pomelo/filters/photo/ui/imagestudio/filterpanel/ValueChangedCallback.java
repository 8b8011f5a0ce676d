package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

/**
 * Forwards each value to onScrollPositionChanged; non-Integer values throw ClassCastException.
 */
public final class ValueChangedCallback implements ValueConsumer {

    public ValueChangedCallback(FilterViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        this.owner.onScrollPositionChanged((Integer) value);
    }

    public final FilterViewModel owner;
}

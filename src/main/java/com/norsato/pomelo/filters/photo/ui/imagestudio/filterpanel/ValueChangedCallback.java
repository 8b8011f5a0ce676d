/*
 * Lets any ValueConsumer source drive the owning FilterFragment's scroll-button state. The
 * fragment reference is fixed at construction and exposed as a public final field.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

/**
 * Forwards each value to updateScrollButtonVisibility; non-Integer values throw ClassCastException.
 */
public final class ValueChangedCallback implements ValueConsumer {

    public ValueChangedCallback(FilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        this.owner.updateScrollButtonVisibility((Integer) value);
    }

    public final FilterFragment owner;
}

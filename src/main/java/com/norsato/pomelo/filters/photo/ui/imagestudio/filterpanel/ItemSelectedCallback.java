package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

/**
 * Forwards each value to onFilterChanged; it must be a FilterEntity.
 */
public final class ItemSelectedCallback implements ValueConsumer {

    public ItemSelectedCallback(FilterViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        this.owner.onFilterChanged((FilterEntity) value);
    }

    public final FilterViewModel owner;
}

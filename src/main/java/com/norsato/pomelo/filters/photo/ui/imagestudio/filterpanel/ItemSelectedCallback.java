package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

/**
 * Forwards each value to handleFilterChange; it must be a FilterEntity.
 */
public final class ItemSelectedCallback implements ValueConsumer {

    public ItemSelectedCallback(FilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        this.owner.handleFilterChange((FilterEntity) value);
    }

    public final FilterFragment owner;
}

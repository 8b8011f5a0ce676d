/*
 * Feeds each consumed value, cast to ImageEntity, to PhotoMenuCallback.addEntity with the list
 * captured at construction; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

import java.util.ArrayList;

public final class EntityAddConsumer implements ValueConsumer {
    public final ArrayList entities;

    public EntityAddConsumer(ArrayList entities) {
        this.entities = entities;
    }

    @Override
    public final void accept(Object obj) {
        AlbumPresenter.PhotoMenuCallback.addEntity(this.entities, (ImageEntity) obj);
    }
}

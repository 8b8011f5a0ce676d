/*
 * Stateless consumer that casts each value to ImageEntity and hands it to
 * AlbumPresenter.deleteEntity; callers share the single instance.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class EntityDeleteConsumer implements ValueConsumer {
    public static final EntityDeleteConsumer instance = new EntityDeleteConsumer();

    private EntityDeleteConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        AlbumPresenter.deleteEntity((ImageEntity) obj);
    }
}

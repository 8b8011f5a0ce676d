/*
 * Stateless ValueConsumer shared through INSTANCE; accept casts its value to ImageEntity for
 * AlbumPresenter.access$3200, so any other type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class ImageEntityCallback implements ValueConsumer {
    public static final ImageEntityCallback INSTANCE = new ImageEntityCallback();

    private ImageEntityCallback() {}

    @Override
    public final void accept(Object value) {
        AlbumPresenter.access$3200((ImageEntity) value);
    }
}

/*
 * Stateless ValueConsumer shared through INSTANCE; accept casts its value to ImageEntity and
 * passes it to AlbumPresenter.access$3000, throwing ClassCastException for other types.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class ImageEntitySelectCallback implements ValueConsumer {
    public static final ImageEntitySelectCallback INSTANCE = new ImageEntitySelectCallback();

    private ImageEntitySelectCallback() {}

    @Override
    public final void accept(Object value) {
        AlbumPresenter.access$3000((ImageEntity) value);
    }
}

/*
 * Shared stateless ValueConsumer that casts each accepted value to ImageEntity and hands it to
 * ExportMenuListener.access$2300.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public final class ImageEntityAcceptor implements ValueConsumer {
    public static final ImageEntityAcceptor instance = new ImageEntityAcceptor();

    private ImageEntityAcceptor() {
    }

    @Override
    public final void accept(Object o) {
        ExportMenuListener.access$2300((ImageEntity) o);
    }
}

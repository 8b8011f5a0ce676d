/*
 * Adapts ValueConsumer to the export menu listener. Each accepted value is cast to ImageEntity and
 * passed to dispatchOpenLocation, so a non-null value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public final class ImageEntityCallbackAdapter implements ValueConsumer {
    public final ExportMenuListener owner;

    public ImageEntityCallbackAdapter(ExportMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        owner.dispatchOpenLocation((ImageEntity) obj);
    }
}

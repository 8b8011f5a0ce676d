/*
 * ValueConsumer that casts each accepted value to ImageEntity and passes it to the host
 * ExportMenuListener's dispatchInstagramShare; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public final class InstagramShareExportCallback implements ValueConsumer {
    public final ExportMenuListener host;

    public InstagramShareExportCallback(ExportMenuListener host) {
        this.host = host;
    }

    @Override
    public final void accept(Object o) {
        host.dispatchInstagramShare((ImageEntity) o);
    }
}

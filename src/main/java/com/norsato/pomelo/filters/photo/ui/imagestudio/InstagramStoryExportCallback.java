/*
 * ValueConsumer that casts each accepted value to ImageEntity and passes it to the host
 * ExportMenuListener's dispatchInstagramStory; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public final class InstagramStoryExportCallback implements ValueConsumer {
    public final ExportMenuListener host;

    public InstagramStoryExportCallback(ExportMenuListener host) {
        this.host = host;
    }

    @Override
    public final void accept(Object o) {
        host.dispatchInstagramStory((ImageEntity) o);
    }
}

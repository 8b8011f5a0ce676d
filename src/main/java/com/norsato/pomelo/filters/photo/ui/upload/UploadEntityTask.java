/*
 * Runnable that pairs an image entity with a result consumer and, when run, calls the view model's
 * saveEditedImage with both. The entity, consumer and view model are all fixed at construction, so
 * a later run uses these same references.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public final class UploadEntityTask implements Runnable {
    public final ImageEntity entity;
    public final ValueConsumer callback;
    public final PhotoUploadViewModel manager;

    public UploadEntityTask(PhotoUploadViewModel photoUploadViewModel, ImageEntity imageEntity, ValueConsumer valueConsumer) {
        this.manager = photoUploadViewModel;
        this.entity = imageEntity;
        this.callback = valueConsumer;
    }

    @Override
    public final void run() {
        this.manager.saveEditedImage(this.entity, this.callback);
    }
}

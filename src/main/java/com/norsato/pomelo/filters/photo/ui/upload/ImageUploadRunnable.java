/*
 * Holds a view model, an ImageEntity and a ValueConsumer so that saveThumbnail can run later, on
 * whichever thread executes this Runnable. Nothing is computed here. The consumer is passed
 * straight through, so any result reaches it only through saveThumbnail.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public final class ImageUploadRunnable implements Runnable {
    public final PhotoUploadViewModel viewModel;
    public final ImageEntity imageEntity;
    public final ValueConsumer consumer;

    public ImageUploadRunnable(PhotoUploadViewModel photoUploadViewModel, ImageEntity imageEntity, ValueConsumer valueConsumer) {
        this.viewModel = photoUploadViewModel;
        this.imageEntity = imageEntity;
        this.consumer = valueConsumer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.viewModel.saveThumbnail(this.imageEntity, this.consumer);
    }
}

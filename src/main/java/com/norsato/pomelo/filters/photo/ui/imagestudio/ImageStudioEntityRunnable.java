/*
 * Runnable that defers the view model's loadImage. It passes the image entity and the animated
 * flag captured at construction, so a later run uses those values rather than current ones.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public final class ImageStudioEntityRunnable implements Runnable {
    public final ImageStudioViewModel presenter;
    public final ImageEntity entity;
    public final boolean animated;

    public ImageStudioEntityRunnable(ImageStudioViewModel presenter, ImageEntity imageEntity, boolean bl) {
        this.presenter = presenter;
        this.entity = imageEntity;
        this.animated = bl;
    }

    @Override
    public final void run() {
        presenter.loadImage(entity, animated);
    }
}

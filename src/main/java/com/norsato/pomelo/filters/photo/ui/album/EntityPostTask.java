/*
 * Runnable that captures an ImageRepository and one ImageEntity; when run, it calls that
 * repository's deleteImage with that entity.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class EntityPostTask implements Runnable {
    public final ImageRepository owner;
    public final ImageEntity entity;

    public EntityPostTask(ImageRepository owner, ImageEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void run() {
        owner.deleteImage(entity);
    }
}

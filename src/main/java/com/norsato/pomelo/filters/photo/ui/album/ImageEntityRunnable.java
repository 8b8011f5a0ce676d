/*
 * Wraps one deletion as a Runnable: running it passes the stored image entity to the callback's
 * deletePhotoFromAlbum.
 */
package com.norsato.pomelo.filters.photo.ui.album;

public final class ImageEntityRunnable implements Runnable {
    public final PhotoMenuCallback callback;
    public final ImageEntity entity;

    public ImageEntityRunnable(PhotoMenuCallback photoMenuCallback, ImageEntity entity) {
        this.callback = photoMenuCallback;
        this.entity = entity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.deletePhotoFromAlbum(this.entity);
    }
}

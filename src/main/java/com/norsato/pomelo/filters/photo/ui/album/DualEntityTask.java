/*
 * Runnable that captures an AlbumPresenter, two ImageEntity values and a ValueConsumer when built.
 * When run, it calls copyRenderedImage on that presenter with them in the same first, second,
 * callback order.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class DualEntityTask implements Runnable {
    public final AlbumPresenter album;
    public final ImageEntity first;
    public final ImageEntity second;
    public final ValueConsumer callback;

    public DualEntityTask(AlbumPresenter album, ImageEntity first, ImageEntity second, ValueConsumer callback) {
        this.album = album;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    @Override
    public final void run() {
        album.copyRenderedImage(first, second, callback);
    }
}

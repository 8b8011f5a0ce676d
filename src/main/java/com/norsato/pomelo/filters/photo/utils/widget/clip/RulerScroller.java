package com.norsato.pomelo.filters.photo.utils.widget.clip;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

/**
 * Runs on the priority executor: cuts the entity's image into the clip view's tiles.
 */
final class RulerScroller implements Runnable {
    private final InstagramClipView view;
    private final ImageEntity entity;
    private final InstagramClipView.ClipCallback listener;

    RulerScroller(InstagramClipView view, ImageEntity entity, InstagramClipView.ClipCallback listener) {
        this.view = view;
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public void run() {
        view.cropTiles(entity, listener);
    }
}

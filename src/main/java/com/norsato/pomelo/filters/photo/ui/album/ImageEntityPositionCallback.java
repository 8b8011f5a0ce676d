/*
 * BottomSheet item listener fixed to one AlbumPresenter and one ImageEntity. Every clicked index
 * is passed, together with that same entity, to the presenter's onInstagramStoryShare.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

public final class ImageEntityPositionCallback implements BottomSheet.OnItemClickListener {
    public final AlbumPresenter album;
    public final ImageEntity entity;

    public ImageEntityPositionCallback(AlbumPresenter album, ImageEntity entity) {
        this.album = album;
        this.entity = entity;
    }

    @Override
    public final void onItemClick(int index) {
        album.onInstagramStoryShare(entity, index);
    }
}

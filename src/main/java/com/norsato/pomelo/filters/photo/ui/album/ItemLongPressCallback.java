/*
 * ItemAdapter click handler bound to one AlbumPresenter. handle casts the item to ImageEntity and
 * returns onItemClick's boolean for that position unchanged.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class ItemLongPressCallback implements ItemAdapter.ItemClickHandler {
    public final AlbumPresenter album;

    public ItemLongPressCallback(AlbumPresenter album) {
        this.album = album;
    }

    @Override
    public final boolean handle(int position, Object item) {
        return album.onItemClick(position, (ImageEntity) item);
    }
}

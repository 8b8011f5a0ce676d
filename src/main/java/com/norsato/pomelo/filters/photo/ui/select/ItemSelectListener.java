/*
 * Forwards taps on album items to SelectPhotoActivity.onImageSelected and passes its boolean back
 * to the adapter unchanged. The activity registers it for ImageEntity items only, so the cast
 * matches.
 */
package com.norsato.pomelo.filters.photo.ui.select;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

final class ItemSelectListener implements ItemAdapter.ItemClickHandler {
    private final SelectPhotoActivity activity;

    ItemSelectListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handle(int position, Object item) {
        return activity.onImageSelected(position, (ImageEntity) item);
    }
}

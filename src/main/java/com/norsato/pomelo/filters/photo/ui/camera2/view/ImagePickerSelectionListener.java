/*
 * Item click handler that casts the clicked item to ImageEntity and returns whatever onItemBack on
 * the held ImagePreviewFragment returns for that position.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter.ItemClickHandler;

public final class ImagePickerSelectionListener implements ItemClickHandler {

    public final ImagePreviewFragment imagePickerFragment;

    public ImagePickerSelectionListener(ImagePreviewFragment imagePickerFragment) {
        this.imagePickerFragment = imagePickerFragment;
    }

    @Override
    public final boolean handle(int position, Object item) {
        // The boolean result comes straight from the fragment; a non-ImageEntity item throws
        // ClassCastException before the call.
        return this.imagePickerFragment.onItemBack(position, (ImageEntity) item);
    }
}

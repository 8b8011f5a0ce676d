/*
 * Lifecycle observer that hands each emitted list to ImagePreviewFragment.setItems along with the
 * PreviewAdapter fixed at construction, so every emission updates the same adapter.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ImagePickerListObserver implements Observer {

    public final ImagePreviewFragment imagePickerFragment;
    public final ImagePreviewFragment.PreviewAdapter adapter;

    public ImagePickerListObserver(ImagePreviewFragment imagePickerFragment,
            ImagePreviewFragment.PreviewAdapter adapter) {
        this.imagePickerFragment = imagePickerFragment;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object value) {
        // Raw List cast: the element types are not checked here.
        this.imagePickerFragment.setItems(this.adapter, (List) value);
    }
}

/*
 * Bridges item clicks from ItemAdapter to the filter fragment: the position and the item, cast to
 * FilterTag, go to onFilterTagClick, whose boolean result is returned to the adapter unchanged.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterTag;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class ItemSelectListener implements ItemAdapter.ItemClickHandler {
    public final CameraFilterFragment fragment;

    public ItemSelectListener(CameraFilterFragment cameraFilterFragment) {
        this.fragment = cameraFilterFragment;
    }

    @Override
    public final boolean handle(int i, Object obj) {
        return this.fragment.onFilterTagClick(i, (FilterTag) obj);
    }
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.share.widget.ItemSelector;

/**
 * Click listener for the free ratio item. It passes the clicked index to pickRatioFree.
 */
public final class RatioFreeListener implements ItemSelector.OnItemClickListener {
    public final CropRotateFragment host;

    public RatioFreeListener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int i) {
        host.pickRatioFree(i);
    }
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.share.widget.ItemSelector;

/**
 * Click listener for the original ratio item. The clicked index goes to pickRatioOriginal
 * unchanged.
 */
public final class RatioOriginalListener implements ItemSelector.OnItemClickListener {
    public final CropRotateFragment host;

    public RatioOriginalListener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int i) {
        host.pickRatioOriginal(i);
    }
}

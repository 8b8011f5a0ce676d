package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.share.widget.ItemSelector;

/**
 * Click listener for the 9:16 ratio item. It passes the clicked index to pickRatio9to16.
 */
public final class Ratio9to16Listener implements ItemSelector.OnItemClickListener {
    public final CropRotateFragment host;

    public Ratio9to16Listener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int i) {
        host.pickRatio9to16(i);
    }
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

/**
 * Click listener for the 9:16 ratio item. It passes the clicked index to selectRatio9to16.
 */
public final class Ratio9to16Listener implements BottomSheet.OnItemClickListener {
    public final CropRotateFragment host;

    public Ratio9to16Listener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int i) {
        host.selectRatio9to16(i);
    }
}

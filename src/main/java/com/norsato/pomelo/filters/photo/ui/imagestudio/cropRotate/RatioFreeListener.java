package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

/**
 * Click listener for the free ratio item. It passes the clicked index to selectRatioFree.
 */
public final class RatioFreeListener implements BottomSheet.OnItemClickListener {
    public final CropRotateFragment host;

    public RatioFreeListener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int i) {
        host.selectRatioFree(i);
    }
}

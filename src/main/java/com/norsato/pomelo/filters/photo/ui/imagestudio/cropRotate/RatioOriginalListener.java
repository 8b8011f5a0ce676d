package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

/**
 * Click listener for the original ratio item. The clicked index goes to selectRatioOriginal
 * unchanged.
 */
public final class RatioOriginalListener implements BottomSheet.OnItemClickListener {
    public final CropRotateFragment host;

    public RatioOriginalListener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int i) {
        host.selectRatioOriginal(i);
    }
}

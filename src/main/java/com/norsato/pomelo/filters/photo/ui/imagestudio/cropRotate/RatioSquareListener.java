package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

/**
 * Click listener for the square ratio item. The clicked index goes to selectRatioSquare unchanged.
 */
public final class RatioSquareListener implements BottomSheet.OnItemClickListener {
    public final CropRotateFragment host;

    public RatioSquareListener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int i) {
        host.selectRatioSquare(i);
    }
}

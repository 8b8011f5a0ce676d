package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

/**
 * Click listener for the 3:4 ratio item. It passes the clicked index to selectRatio3to4.
 */
public final class Ratio3to4Listener implements BottomSheet.OnItemClickListener {
    public final CropRotateFragment host;

    public Ratio3to4Listener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int i) {
        host.selectRatio3to4(i);
    }
}

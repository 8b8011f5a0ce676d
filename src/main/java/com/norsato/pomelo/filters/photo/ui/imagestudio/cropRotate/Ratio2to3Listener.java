package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

/**
 * Click listener for the 2:3 ratio item. It passes the clicked index to selectRatio2to3.
 */
public final class Ratio2to3Listener implements BottomSheet.OnItemClickListener {
    public final CropRotateFragment host;

    public Ratio2to3Listener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int i) {
        host.selectRatio2to3(i);
    }

}

package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

/**
 * Click listener for the 4:3 ratio item. It passes the clicked index to selectRatio4to3.
 */
public final class Ratio4to3Listener implements BottomSheet.OnItemClickListener {
    public final CropRotateFragment host;

    public Ratio4to3Listener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int i) {
        host.selectRatio4to3(i);
    }
}

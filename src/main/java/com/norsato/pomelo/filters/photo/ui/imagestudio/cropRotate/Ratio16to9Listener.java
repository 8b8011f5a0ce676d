package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

/**
 * Click listener for the 16:9 ratio item. It passes the clicked index to selectRatio16to9.
 */
public final class Ratio16to9Listener implements BottomSheet.OnItemClickListener {
    public final CropRotateFragment host;

    public Ratio16to9Listener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int i) {
        host.selectRatio16to9(i);
    }
}

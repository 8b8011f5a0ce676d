/*
 * ItemAdapter that adds only an autoPlay flag, true by default, which callers can read and set;
 * nothing in this class acts on the flag.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.content.Context;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public class MarketBannerAdapter extends ItemAdapter {

    private boolean autoPlay = true;

    public MarketBannerAdapter(Context context) {
        super(context);
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}

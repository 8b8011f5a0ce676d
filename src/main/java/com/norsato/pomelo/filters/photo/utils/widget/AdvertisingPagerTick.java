/*
 * Resets the held AdvertisingViewPager whenever LoopLayoutManager reports the start of a layout
 * pass, by calling the pager's reset method.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import com.norsato.pomelo.filters.photo.utils.layoutManager.LoopLayoutManager;

public final class AdvertisingPagerTick implements LoopLayoutManager.LayoutStartListener {
    public final AdvertisingViewPager pager;

    public AdvertisingPagerTick(AdvertisingViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onLayoutStart() {
        pager.reset();
    }
}

/*
 * Forwards each position chosen by a LoopLayoutManager snap helper straight to the given
 * AdvertisingViewPager's selectPage.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import com.norsato.pomelo.filters.photo.utils.layoutManager.LoopLayoutManager;

public final class AdvertisingPageListener implements LoopLayoutManager.LoopSnapHelper.OnPositionSelectedListener {
    public final AdvertisingViewPager viewPager;

    public AdvertisingPageListener(AdvertisingViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final void onPositionSelected(int position) {
        viewPager.selectPage(position);
    }
}

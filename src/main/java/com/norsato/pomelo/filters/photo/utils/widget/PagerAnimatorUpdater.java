/*
 * Passes the ValueAnimator of every animation frame to the held AdvertisingViewPager's
 * handleAnimationUpdate, keeping no state apart from that pager.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;

public final class PagerAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AdvertisingViewPager pager;

    public PagerAnimatorUpdater(AdvertisingViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        pager.handleAnimationUpdate(valueAnimator);
    }
}

package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;

/**
 * Binds one item index, so each frame goes to onItemWidthAnimUpdate for that item.
 */
public final class SpecFilterScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SpecFilterLayoutManager layoutManager;
    public final int index;

    public SpecFilterScaleUpdater(SpecFilterLayoutManager layoutManager, int index) {
        this.layoutManager = layoutManager;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        layoutManager.onItemWidthAnimUpdate(index, valueAnimator);
    }
}

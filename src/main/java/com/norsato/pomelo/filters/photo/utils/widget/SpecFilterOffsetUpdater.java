package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;

/**
 * Binds one item index, so each frame goes to onItemWidthAnimUpdateSafe for that item.
 */
public final class SpecFilterOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SpecFilterLayoutManager layoutManager;
    public final int index;

    public SpecFilterOffsetUpdater(SpecFilterLayoutManager layoutManager, int index) {
        this.layoutManager = layoutManager;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        layoutManager.onItemWidthAnimUpdateSafe(index, valueAnimator);
    }
}

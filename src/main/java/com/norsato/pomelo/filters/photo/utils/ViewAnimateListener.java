/*
 * Forwards each update of a ValueAnimator to applyAnimationFrame on the held ViewAnimateUtils
 * instance, passing the animator so that class can read the current value.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.animation.ValueAnimator;

public final class ViewAnimateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewAnimateUtils viewAnimateUtils;

    public ViewAnimateListener(ViewAnimateUtils viewAnimateUtils) {
        this.viewAnimateUtils = viewAnimateUtils;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.viewAnimateUtils.applyAnimationFrame(valueAnimator);
    }
}

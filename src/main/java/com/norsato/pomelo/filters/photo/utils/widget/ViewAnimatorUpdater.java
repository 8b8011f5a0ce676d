/*
 * Forwards the ValueAnimator of every animation frame to the held PullToReloadDecoration's
 * onAnimationUpdate, keeping no state apart from that decoration.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;

public final class ViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final PullToReloadDecoration decoration;

    public ViewAnimatorUpdater(PullToReloadDecoration decoration) {
        this.decoration = decoration;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        decoration.onAnimationUpdate(valueAnimator);
    }
}

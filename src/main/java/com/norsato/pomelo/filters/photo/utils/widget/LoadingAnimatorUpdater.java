/*
 * Passes the ValueAnimator of every animation frame to the held LoadingView's updateProgress and
 * keeps no state apart from that view.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;

public final class LoadingAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final LoadingView loadingView;

    public LoadingAnimatorUpdater(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        loadingView.updateProgress(valueAnimator);
    }
}

/*
 * Adapts AirLevelView to ValueAnimator's update callback: each animation frame is handed, with its
 * animator, to onLevelAnimation on the view given at construction.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.ValueAnimator;

public final class AirLevelAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final AirLevelView airLevelView;

    public AirLevelAnimatorListener(AirLevelView airLevelView) {
        this.airLevelView = airLevelView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.airLevelView.onLevelAnimation(animator);
    }
}

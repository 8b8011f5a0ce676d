/*
 * Forwards each frame of a ValueAnimator unchanged to the AirLevelView.LevelAnimator supplied at
 * construction, so that animator can be registered wherever an AnimatorUpdateListener is expected.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.ValueAnimator;

public final class AirLevelAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final AirLevelView.LevelAnimator levelAnimator;

    public AirLevelAnimationListener(AirLevelView.LevelAnimator levelAnimator) {
        this.levelAnimator = levelAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.levelAnimator.onAnimationUpdate(animator);
    }
}

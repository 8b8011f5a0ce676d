/*
 * Same shape as ExposeAdjustAnimatorListener but routes each frame to onRotationUpdate, so a
 * rotation animator and an offset animator can drive different methods of one
 * CameraExposeAdjustView.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.ValueAnimator;

public final class ExposeAdjustAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CameraExposeAdjustView cameraExposeAdjustView;

    public ExposeAdjustAnimatorUpdater(CameraExposeAdjustView cameraExposeAdjustView) {
        this.cameraExposeAdjustView = cameraExposeAdjustView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.cameraExposeAdjustView.onRotationUpdate(animator);
    }
}

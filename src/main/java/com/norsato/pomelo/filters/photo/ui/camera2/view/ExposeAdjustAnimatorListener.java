/*
 * Animator update listener that hands each frame's ValueAnimator to onOffsetUpdate on the held
 * CameraExposeAdjustView; it reads nothing from the animator itself, so the view method interprets
 * every frame.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.ValueAnimator;

public final class ExposeAdjustAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final CameraExposeAdjustView cameraExposeAdjustView;

    public ExposeAdjustAnimatorListener(CameraExposeAdjustView cameraExposeAdjustView) {
        this.cameraExposeAdjustView = cameraExposeAdjustView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.cameraExposeAdjustView.onOffsetUpdate(animator);
    }
}

package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.ValueAnimator;

/**
 * Passes every frame of the ValueAnimator to the held update listener, which reads the animated
 * value itself.
 */
public final class ImagePickerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ValueAnimator.AnimatorUpdateListener animator;

    public ImagePickerAnimatorListener(ValueAnimator.AnimatorUpdateListener animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.animator.onAnimationUpdate(valueAnimator);
    }
}

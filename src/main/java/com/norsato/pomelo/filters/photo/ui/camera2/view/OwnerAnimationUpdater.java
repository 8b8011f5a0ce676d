/*
 * Update listener that, on each animation frame, calls the panel animator's onAnimationUpdate with
 * the running ValueAnimator and a float fixed when the listener was created.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.ValueAnimator;

public final class OwnerAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CameraPanelAnimator animator;
    /**
     * Passed unchanged with every frame.
     */
    public final float value;

    public OwnerAnimationUpdater(CameraPanelAnimator cameraPanelAnimator, float f) {
        this.animator = cameraPanelAnimator;
        this.value = f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.animator.onAnimationUpdate(this.value, valueAnimator);
    }
}

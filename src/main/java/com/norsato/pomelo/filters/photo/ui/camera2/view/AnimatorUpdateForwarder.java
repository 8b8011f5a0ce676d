/*
 * Routes each ValueAnimator update to PanelSlideController.onAnimationFrame, passing the offset
 * fixed at construction together with the animator, so the controller gets both the offset and the
 * animator's current state on every frame.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.ValueAnimator;

public final class AnimatorUpdateForwarder implements ValueAnimator.AnimatorUpdateListener {
    public final PanelSlideController controller;
    public final int offset;

    public AnimatorUpdateForwarder(PanelSlideController controller, int offset) {
        this.controller = controller;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.controller.onAnimationFrame(this.offset, valueAnimator);
    }
}

/*
 * Forwards each frame update of the ValueAnimator it is registered on to the activity's
 * dispatchPanelAnimate, passing the animator itself. The listener keeps no state of its own.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.animation.ValueAnimator;

public final class ImageStudioAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageStudioActivity activity;

    public ImageStudioAnimatorListener(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.dispatchPanelAnimate(valueAnimator);
    }
}

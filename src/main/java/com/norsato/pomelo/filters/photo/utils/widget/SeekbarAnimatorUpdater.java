/*
 * Passes the ValueAnimator of every animation frame to the held CustomSeekbar's updateAlpha,
 * keeping no state apart from that seekbar.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;

public final class SeekbarAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CustomSeekbar seekbar;

    public SeekbarAnimatorUpdater(CustomSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        seekbar.updateAlpha(valueAnimator);
    }
}

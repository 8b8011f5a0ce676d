/*
 * Forwards each frame of CenterSnapDecoration's snap-scroll animator to its onScrollUpdate,
 * together with the captured RecyclerView. The decoration scrolls that list by the change in
 * animated value since the previous frame.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CenterSnapDecoration decoration;
    public final RecyclerView recyclerView;

    public ScrollOffsetUpdater(CenterSnapDecoration decoration, RecyclerView recyclerView) {
        this.decoration = decoration;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        decoration.onScrollUpdate(recyclerView, valueAnimator);
    }
}

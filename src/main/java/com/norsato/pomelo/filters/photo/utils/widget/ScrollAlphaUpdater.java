/*
 * Forwards each frame of CenterSnapDecoration's alpha animator to its onAlphaUpdate, together with
 * the RecyclerView captured at construction. The decoration stores the fraction and invalidates
 * that list while fading out.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CenterSnapDecoration decoration;
    public final RecyclerView recyclerView;

    public ScrollAlphaUpdater(CenterSnapDecoration decoration, RecyclerView recyclerView) {
        this.decoration = decoration;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        decoration.onAlphaUpdate(recyclerView, valueAnimator);
    }
}

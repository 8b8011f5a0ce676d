/*
 * Pairs a SpecFilterLayoutManager with one RecyclerView and passes that list and the ValueAnimator
 * to the manager's onScrollUpdate on every frame. The list is fixed at construction, so another
 * RecyclerView needs its own updater.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class SpecFilterScrollUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SpecFilterLayoutManager layoutManager;
    public final RecyclerView recyclerView;

    public SpecFilterScrollUpdater(SpecFilterLayoutManager layoutManager, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        layoutManager.onScrollUpdate(recyclerView, valueAnimator);
    }
}

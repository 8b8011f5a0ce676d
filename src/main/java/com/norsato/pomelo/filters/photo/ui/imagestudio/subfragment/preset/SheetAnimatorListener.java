/*
 * Relays every animation frame to PresetPanelController.onPanelAnimationUpdate, which is how
 * animateToState keeps dependent views in step while the content layout slides.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.animation.ValueAnimator;

public final class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final PresetPanelController panel;

    public SheetAnimatorListener(PresetPanelController panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        panel.onPanelAnimationUpdate(animation);
    }
}

/*
 * Touch listener that forwards every event to the captured package view holder's onTouch and
 * returns its result. The holder therefore decides whether a touch is consumed and whether the
 * rest of the gesture is delivered.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.MotionEvent;
import android.view.View;

public final class PresetPackageTouchListener implements View.OnTouchListener {
    public final PresetPackageViewHolder holder;

    public PresetPackageTouchListener(PresetPackageViewHolder presetPackageViewHolder) {
        this.holder = presetPackageViewHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.holder.onTouch(view, motionEvent);
    }
}

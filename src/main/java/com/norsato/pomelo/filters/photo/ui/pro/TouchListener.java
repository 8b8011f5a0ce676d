/*
 * Delegates each touch to the subscribe dialog fragment's onTouch and returns its result, which
 * tells Android whether the touch was consumed.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final SubscribeDialogFragment viewModel;

    public TouchListener(SubscribeDialogFragment subscribeDialogFragment) {
        this.viewModel = subscribeDialogFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.viewModel.onTouch(view, motionEvent);
    }
}

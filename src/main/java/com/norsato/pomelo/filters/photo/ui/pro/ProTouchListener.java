/*
 * Sends a view's touch events to ProViewModel.handleTouch, whose return value tells Android
 * whether the event was consumed.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.view.MotionEvent;
import android.view.View;

public final class ProTouchListener implements View.OnTouchListener {
    public final ProViewModel viewModel;

    public ProTouchListener(ProViewModel vm) {
        viewModel = vm;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return viewModel.handleTouch(view, event);
    }
}

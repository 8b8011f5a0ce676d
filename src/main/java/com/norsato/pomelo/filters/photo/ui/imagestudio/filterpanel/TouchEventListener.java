package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import android.view.MotionEvent;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

/**
 * Casts each value to MotionEvent before calling handlePanelTouch; any other type throws
 * ClassCastException here.
 */
public final class TouchEventListener implements ValueConsumer {
    public final FilterFragment viewModel;

    public TouchEventListener(FilterFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object event) {
        viewModel.handlePanelTouch((MotionEvent) event);
    }
}

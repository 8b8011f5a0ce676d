/*
 * Adapts a FilterFragment to View.OnClickListener, so each click on a view it is attached to calls
 * scrollToDefaultPosition with that view.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import android.view.View;

/**
 * Forwards clicks to {@link FilterFragment#scrollToDefaultPosition(View)}.
 */
public final class ViewClickForwarder implements View.OnClickListener {
    public final FilterFragment viewModel;

    public ViewClickForwarder(final FilterFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(final View view) {
        viewModel.scrollToDefaultPosition(view);
    }
}

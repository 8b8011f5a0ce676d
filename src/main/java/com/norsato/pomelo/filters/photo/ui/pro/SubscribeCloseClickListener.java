/*
 * Click listener that passes the bar action listener and the clicked view to
 * ProBarController.handleSubBarClick.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.view.View;

public final class SubscribeCloseClickListener implements View.OnClickListener {
    public final ProBarController.BarActionListener listener;

    public SubscribeCloseClickListener(ProBarController.BarActionListener barActionListener) {
        this.listener = barActionListener;
    }

    @Override
    public final void onClick(View view) {
        ProBarController.handleSubBarClick(this.listener, view);
    }
}

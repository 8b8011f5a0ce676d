/*
 * Click listener that passes the bar action listener and the clicked view to
 * ProBarController.handleUnlockBarClick, which decides what the tap does.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.view.View;

public final class SubscribeActionClickListener implements View.OnClickListener {
    public final ProBarController.BarActionListener listener;

    public SubscribeActionClickListener(ProBarController.BarActionListener barActionListener) {
        this.listener = barActionListener;
    }

    @Override
    public final void onClick(View view) {
        ProBarController.handleUnlockBarClick(this.listener, view);
    }
}

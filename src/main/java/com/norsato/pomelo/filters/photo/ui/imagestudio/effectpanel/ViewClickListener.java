/*
 * Click listener that passes the clicked view to the panel's onResetClick, so one instance can
 * serve several views.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final TimeMachineFragment panel;

    public ViewClickListener(TimeMachineFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.onResetClick(view);
    }
}

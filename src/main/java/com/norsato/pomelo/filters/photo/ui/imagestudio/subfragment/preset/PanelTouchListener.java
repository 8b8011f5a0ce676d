/*
 * Forwards every touch on the view it is attached to into PresetPanelController.handleTouch, and
 * returns that method's answer as whether the event was consumed.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.MotionEvent;
import android.view.View;

public final class PanelTouchListener implements View.OnTouchListener {

    public final PresetPanelController panel;

    public PanelTouchListener(PresetPanelController panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return panel.handleTouch(view, event);
    }
}

/*
 * Forwards radio group check changes, with the group and the newly checked id, to the panel's
 * onTabChecked.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel;

import android.widget.RadioGroup;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final TimeMachineFragment panel;

    public RadioCheckListener(TimeMachineFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        this.panel.onTabChecked(radioGroup, id);
    }
}

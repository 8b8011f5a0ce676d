/*
 * Relays each checked-state change of a compound button, passing both the button and its new
 * state, to SaveCopyActivity.onPresetSwitch so the activity handles the switch.
 */
package com.norsato.pomelo.filters.photo.ui.share.saveCopy;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SaveCopyActivity activity;

    public CheckedChangeListener(SaveCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.onPresetSwitch(button, isChecked);
    }
}

/*
 * Relays RadioGroup checked-state changes, with the same group and checked id, to
 * WhiteBalanceSelector.onCheckedChanged, so the selector's method runs whenever the group's
 * selection changes.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.widget.RadioGroup;

public final class CameraModeCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final WhiteBalanceSelector whiteBalanceSelector;

    public CameraModeCheckListener(WhiteBalanceSelector whiteBalanceSelector) {
        this.whiteBalanceSelector = whiteBalanceSelector;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        this.whiteBalanceSelector.onCheckedChanged(group, checkedId);
    }
}

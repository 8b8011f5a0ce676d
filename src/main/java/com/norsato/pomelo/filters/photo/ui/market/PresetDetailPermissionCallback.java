/*
 * Adapts ProDialogController.ResultCallback to PresetDetailActivity: the dialog's boolean result
 * goes unchanged to the activity's onTrialState.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;

public final class PresetDetailPermissionCallback implements ProDialogController.ResultCallback {
    public final PresetDetailActivity activity;

    public PresetDetailPermissionCallback(PresetDetailActivity presetDetailActivity) {
        this.activity = presetDetailActivity;
    }

    @Override
    public final void onResult(boolean value) {
        this.activity.onTrialState(value);
    }
}

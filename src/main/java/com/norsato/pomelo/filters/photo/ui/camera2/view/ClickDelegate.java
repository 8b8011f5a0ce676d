/*
 * Forwards clicks on any view it is attached to into
 * CameraSettingFragment.onWhiteBalancePanelClicked, passing the clicked view along.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {
    public final CameraSettingFragment settingFragment;

    public ClickDelegate(CameraSettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public final void onClick(View view) {
        this.settingFragment.onWhiteBalancePanelClicked(view);
    }
}

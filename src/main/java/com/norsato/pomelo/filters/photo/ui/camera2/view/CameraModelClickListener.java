/*
 * Click listener that passes the clicked view to onTimerPanelClicked on the CameraSettingFragment
 * given at construction, so the fragment handles clicks from whichever view this is attached to.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.view.View;

public final class CameraModelClickListener implements View.OnClickListener {

    public final CameraSettingFragment cameraSettingFragment;

    public CameraModelClickListener(CameraSettingFragment cameraSettingFragment) {
        this.cameraSettingFragment = cameraSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        this.cameraSettingFragment.onTimerPanelClicked(view);
    }
}

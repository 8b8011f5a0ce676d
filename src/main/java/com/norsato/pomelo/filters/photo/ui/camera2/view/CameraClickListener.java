/*
 * Click listener that passes each click, with the clicked view, to the settings fragment's
 * onBackClicked. It keeps no state beyond that fragment reference.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.view.View;

public final class CameraClickListener implements View.OnClickListener {
    public final CameraSettingFragment fragment;

    public CameraClickListener(CameraSettingFragment cameraSettingFragment) {
        this.fragment = cameraSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onBackClicked(view);
    }
}

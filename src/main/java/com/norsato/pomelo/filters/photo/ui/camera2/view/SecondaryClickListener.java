/*
 * Click listener that passes each click, with its view, to the settings fragment's
 * onRatioPanelClicked. It keeps no state beyond the fragment reference.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {
    public final CameraSettingFragment fragment;

    public SecondaryClickListener(CameraSettingFragment cameraSettingFragment) {
        this.fragment = cameraSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onRatioPanelClicked(view);
    }
}

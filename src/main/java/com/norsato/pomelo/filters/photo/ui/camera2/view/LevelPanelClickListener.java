/*
 * Click listener that forwards each click, with its view, to the settings fragment's
 * onLevelPanelClicked handler.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.view.View;

public final class LevelPanelClickListener implements View.OnClickListener {

    public final CameraSettingFragment fragment;

    public LevelPanelClickListener(CameraSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onLevelPanelClicked(view);
    }
}

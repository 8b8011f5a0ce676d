/*
 * Click listener that sends every click, with the clicked view, to
 * CameraSettingFragment.onGridPanelClicked and does nothing else.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.view.View;

public final class OnClickForwarder implements View.OnClickListener {
    public final CameraSettingFragment fragment;

    public OnClickForwarder(CameraSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onGridPanelClicked(view);
    }
}

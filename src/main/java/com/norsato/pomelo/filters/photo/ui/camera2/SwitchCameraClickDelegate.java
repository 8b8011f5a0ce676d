/*
 * Click listener that passes the clicked view to the fragment's onSwitchCameraClicked each time
 * the view it is attached to is clicked.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.view.View;

public final class SwitchCameraClickDelegate implements View.OnClickListener {
    public final CameraFragment fragment;

    public SwitchCameraClickDelegate(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onSwitchCameraClicked(view);
    }
}

package com.norsato.pomelo.filters.photo.ui.camera2;

import android.view.View;

/**
 * Routes shutter clicks to the fragment's takePhoto; the clicked view is not passed on.
 */
public final class ShutterClickDelegate implements View.OnClickListener {
    public final CameraFragment fragment;

    public ShutterClickDelegate(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.takePhoto();
    }
}

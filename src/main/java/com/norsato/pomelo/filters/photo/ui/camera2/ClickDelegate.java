/*
 * Click listener that passes the clicked view to the fragment's onSetClicked each time the view is
 * clicked.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {
    public final CameraFragment fragment;

    public ClickDelegate(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onSetClicked(view);
    }
}

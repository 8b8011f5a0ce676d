/*
 * Routes every click on the view it is attached to, passing that clicked view along, to the
 * fragment's onBackTapped method.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.view.View;

public final class BackClickDelegate implements View.OnClickListener {
    public final CameraFragment fragment;

    public BackClickDelegate(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onBackTapped(view);
    }
}

/*
 * Click listener that passes the clicked view to the fragment's onFilterClicked each time the view
 * it is attached to is clicked.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.view.View;

public final class FilterClickDelegate implements View.OnClickListener {
    public final CameraFragment fragment;

    public FilterClickDelegate(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onFilterClicked(view);
    }
}

/*
 * Click listener that forwards each click, with its view, to the filter fragment's onResetClick.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.view.View;

public final class ResetClickListener implements View.OnClickListener {

    public final CameraFilterFragment fragment;

    public ResetClickListener(CameraFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onResetClick(view);
    }
}

/*
 * Forwards every layout change of the view it listens to, with its new bounds then old bounds in
 * left, top, right, bottom order, to the fragment's applyPreviewLayout.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.view.View;
import android.view.ViewGroup;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final CameraFragment fragment;
    public final ViewGroup container;

    public LayoutChangeListener(CameraFragment cameraFragment, ViewGroup viewGroup) {
        this.fragment = cameraFragment;
        this.container = viewGroup;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // The container captured at construction goes first, ahead of the changed view and the
        // eight bound values, which keep the order the framework supplies.
        this.fragment.applyPreviewLayout(this.container, view, i, i2, i3, i4, i5, i6, i7, i8);
    }
}

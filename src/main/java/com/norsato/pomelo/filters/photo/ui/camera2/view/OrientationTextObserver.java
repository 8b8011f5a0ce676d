package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

/**
 * Passes each rotation value to the text view's applyRotation. It expects an Integer.
 */
public final class OrientationTextObserver implements Observer {
    public final CameraOrientationTextView textView;

    public OrientationTextObserver(CameraOrientationTextView cameraOrientationTextView) {
        this.textView = cameraOrientationTextView;
    }

    @Override
    public final void onChanged(Object obj) {
        this.textView.applyRotation((Integer) obj);
    }
}

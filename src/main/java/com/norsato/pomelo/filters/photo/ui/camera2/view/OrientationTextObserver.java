package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

/**
 * Passes each rotation value to CameraOrientationTextView.updateRotation. It expects an Integer.
 */
public final class OrientationTextObserver implements Observer {
    public final CameraOrientationTextView textView;

    public OrientationTextObserver(CameraOrientationTextView cameraOrientationTextView) {
        this.textView = cameraOrientationTextView;
    }

    @Override
    public final void onChanged(Object obj) {
        CameraOrientationTextView.updateRotation(this.textView, (Integer) obj);
    }
}

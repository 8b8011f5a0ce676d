/*
 * Click listener that passes every click, with the clicked view, to
 * CameraPreviewOverlay.handleClick and does nothing else.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.view.View;

public final class ViewClickForwarder implements View.OnClickListener {
    public final CameraPreviewOverlay overlay;

    public ViewClickForwarder(CameraPreviewOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        this.overlay.handleClick(view);
    }
}

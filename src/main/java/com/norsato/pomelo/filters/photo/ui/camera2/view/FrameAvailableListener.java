/*
 * Installed on the preview SurfaceTexture by CameraPreviewView; each new camera frame calls back
 * into the view, which counts warm-up frames and asks the render thread to draw.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final CameraPreviewView view;

    public FrameAvailableListener(CameraPreviewView view) {
        this.view = view;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.view.onFrameAvailable(surfaceTexture);
    }
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import android.graphics.RectF;

import com.norsato.pomelo.filters.photo.ui.imagestudio.widget.EditCropView;

/**
 * Forwards crop rectangle changes from EditCropView to the fragment's applyCropRect unchanged.
 */
public final class CropRectListener implements EditCropView.OnCropRectListener {
    public final CropRotateFragment host;

    public CropRectListener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onCropRectChanged(RectF rectF) {
        host.applyCropRect(rectF);
    }
}

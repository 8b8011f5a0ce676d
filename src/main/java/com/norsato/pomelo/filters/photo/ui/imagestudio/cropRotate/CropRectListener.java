package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import android.graphics.RectF;

import com.norsato.pomelo.filters.photo.ui.imagestudio.widget.EditCropView;

/**
 * Forwards crop rectangle changes from EditCropView to the fragment's onCropRectChanged unchanged.
 */
public final class CropRectListener implements EditCropView.OnCropRectChangedListener {
    public final CropRotateFragment host;

    public CropRectListener(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onCropRectChanged(RectF rectF) {
        host.onCropRectChanged(rectF);
    }
}

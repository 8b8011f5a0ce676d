/*
 * Declares the camera operations callers use: choosing picture and preview sizes through a
 * replaceable SizeSelector, exposure, focus and flash modes, zoom, timer, orientation and
 * rotation, a list of effect renderers, and starting the preview, taking a picture or capturing a
 * bitmap into a callback.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import android.graphics.Bitmap;
import android.util.Size;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraConfig;
import com.norsato.pomelo.filters.photo.ui.camera2.support.PreviewSurface;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.EffectRenderer;

import java.util.List;

public interface CameraApi {

    /**
     * Leaves the choice of picture and preview size to the caller; an implementation is installed
     * through setSizeSelector.
     */
    interface SizeSelector {
        Size choosePictureSize(Size[] sizes, Size[] sizes2);

        Size choosePreviewSize(Size size, Size[] sizes);
    }

    /**
     * The captured Bitmap arrives through the callback rather than as a return value.
     */
    void captureBitmap(ValueConsumer<Bitmap> callback);

    void setAeMode(@CameraConfig.SwitchState int mode);

    void setAfMode(@CameraConfig.FocusMode int mode);

    void setFilters(List<EffectRenderer> filters);

    void setFlashMode(@CameraConfig.SwitchState int mode);

    void setOrientation(int orientation);

    void setRotation(int rotation);

    void setSizeChangeListener(PreviewSurface surface);

    void setSizeSelector(SizeSelector selector);

    void setTimerSeconds(int timer);

    void setZoom(int zoom);

    void startPreview();

    void takePicture();
}

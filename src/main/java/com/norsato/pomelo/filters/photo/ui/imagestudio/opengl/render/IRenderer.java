package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import com.renvozo.face.ext.MTFaceData;

/**
 * A renderer that needs the detected faces; the render work hands them on through
 * FaceDataCallback.
 */
public interface IRenderer extends FaceDataCallback {

    void setFaceData(MTFaceData data);

    @Override
    default void onFaceDetected(MTFaceData faceData) {
        setFaceData(faceData);
    }
}

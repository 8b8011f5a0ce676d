/*
 * Single-method listener that receives an MTFaceData result.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import com.renvozo.face.ext.MTFaceData;

public interface FaceDataCallback {
    void onFaceDetected(MTFaceData faceData);
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's face finder behind android.media.FaceDetector (its native library is not on this
 * host, and Robolectric 4.18.1 has no shadow of it): it reports the faces the test has put in the
 * photo, each as the point between the eyes and the eyes' distance, as the native finder does.
 * The framework's own findFaces runs around it (size and array checks, Face objects).
 */
@Implements(FaceDetector.class)
public class FaceFinderShadow {

    /** The faces in the photo: x, y of the point between the eyes and the eyes' distance. */
    static final List<float[]> faces = new ArrayList<>();

    @Implementation
    protected int fft_detect(Bitmap bitmap) {
        return faces.size();
    }

    @Implementation
    protected void fft_get_face(FaceDetector.Face face, int i) {
        float[] found = faces.get(i);
        ReflectionHelpers.setField(face, "mConfidence", 0.6f);
        ReflectionHelpers.setField(face, "mMidPointX", found[0]);
        ReflectionHelpers.setField(face, "mMidPointY", found[1]);
        ReflectionHelpers.setField(face, "mEyesDist", found[2]);
    }
}

// Stand-in for the face engine's native detection (com.renvozo.face, native library mtface not
// served): finds the faces of the image with the platform's android.media.FaceDetector and
// reports each one as a face feature, its bounds in the image's pixels.
package com.renvozo.face.detect;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;

import java.util.ArrayList;

final class NativeFaceDetection {

    private NativeFaceDetection() {
    }

    /** Adds the faces found in the image to features (at most faceLimit); false without an image. */
    static boolean detect(long imageInstance, int faceLimit, ArrayList<MTFaceFeature> features) {
        MTImage image = MTImage.fromNativeInstance(imageInstance);
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() < 2) {
            return false;
        }
        // FaceDetector reads RGB_565 bitmaps of even width.
        int width = bitmap.getWidth() & ~1;
        Bitmap rgb = bitmap.copy(Bitmap.Config.RGB_565, false);
        if (rgb.getWidth() != width) {
            rgb = Bitmap.createBitmap(rgb, 0, 0, width, rgb.getHeight());
        }
        FaceDetector.Face[] faces = new FaceDetector.Face[Math.max(1, faceLimit)];
        int count = new FaceDetector(width, rgb.getHeight(), faces.length).findFaces(rgb, faces);
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            faces[i].getMidPoint(mid);
            float eyes = faces[i].eyesDistance();
            MTFaceFeature feature = new MTFaceFeature();
            feature.ID = i;
            // The face around the point between the eyes: two eye distances wide, from one
            // above the eyes to one and a half below them.
            feature.faceBounds.set(mid.x - eyes, mid.y - eyes, mid.x + eyes, mid.y + 1.5f * eyes);
            features.add(feature);
        }
        return true;
    }
}

// Stand-in for the face engine's detection result (com.renvozo.face, native library mtface not
// served): the image, its faces and the size they were found at.
package com.renvozo.face.ext;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;

import java.util.ArrayList;

public class MTFaceData {

    private final MTImage image;
    private final ArrayList<MTFaceFeature> faceFeatures;
    private int detectWidth;
    private int detectHeight;

    public MTFaceData(MTImage image, ArrayList<MTFaceFeature> faceFeatures) {
        this.image = image;
        this.faceFeatures = faceFeatures == null ? new ArrayList<>() : faceFeatures;
    }

    public MTImage getImage() {
        return image;
    }

    public ArrayList<MTFaceFeature> getFaceFeautures() {
        return faceFeatures;
    }

    public int getFaceCounts() {
        return faceFeatures.size();
    }

    public int getDetectWidth() {
        return detectWidth;
    }

    public void setDetectWidth(int detectWidth) {
        this.detectWidth = detectWidth;
    }

    public int getDetectHeight() {
        return detectHeight;
    }

    public void setDetectHeight(int detectHeight) {
        this.detectHeight = detectHeight;
    }
}

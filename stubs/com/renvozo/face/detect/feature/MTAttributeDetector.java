// Stand-in for the face engine's attribute detector (com.renvozo.face, native library mtface not
// served): it finds no attributes, so the faces keep the scores they have.
package com.renvozo.face.detect.feature;

import android.content.Context;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;

import java.util.ArrayList;

public class MTAttributeDetector {

    public enum MTAttributeType {
        AGE, GENDER, RACE
    }

    private final MTAttributeType type;
    private boolean loaded;

    public MTAttributeDetector(Context context, MTAttributeType type) {
        this.type = type;
    }

    public MTAttributeType getType() {
        return type;
    }

    public boolean loadModels(MTModels models) {
        loaded = models != null;
        return loaded;
    }

    public ArrayList<MTFaceFeature> detect(MTImage image, ArrayList<MTFaceFeature> features) {
        return features;
    }
}

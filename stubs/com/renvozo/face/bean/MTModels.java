// Stand-in for the face engine's model set (com.renvozo.face, native library mtface not served):
// records which models were asked for.
package com.renvozo.face.bean;

import android.content.res.AssetManager;

import java.util.EnumSet;

public class MTModels {

    public enum MTFaceModelType {
        TYPE_MTFACE_MODEL_FACE_DETECTOR,
        TYPE_MTFACE_MODEL_AGE,
        TYPE_MTFACE_MODEL_GENDER,
        TYPE_MTFACE_MODEL_RACE
    }

    private static long nextHandle = 1;

    private final long handle;
    private final EnumSet<MTFaceModelType> types = EnumSet.noneOf(MTFaceModelType.class);

    public MTModels() {
        synchronized (MTModels.class) {
            handle = nextHandle++;
        }
    }

    public boolean addModel(AssetManager assets, MTFaceModelType type) {
        return types.add(type);
    }

    public boolean hasModel(MTFaceModelType type) {
        return types.contains(type);
    }

    public long getNativeInstance() {
        return handle;
    }
}

// Stand-in for one face found by the face engine (com.renvozo.face, native library mtface not
// served): the fields the app reads.
package com.renvozo.face.bean;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.HashMap;

public class MTFaceFeature {

    public int ID;
    public RectF faceBounds = new RectF();
    public PointF[] facePoints = new PointF[0];
    public float[] visibility = new float[0];
    public PointF[] leftEarPoints = new PointF[0];
    public PointF[] rightEarPoints = new PointF[0];
    /** Attribute scores by key (see MTAttributeKey). */
    public HashMap<String, Float> attributes = new HashMap<>();
}

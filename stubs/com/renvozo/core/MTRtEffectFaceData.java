// Stand-in for the native real-time effect engine's face input (com.renvozo.core, native library
// not served): holds the faces handed to MTRtEffectRender.
package com.renvozo.core;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;

public class MTRtEffectFaceData {

    public enum RtEffectGender {
        UNDEFINE_GENDER, MALE, FEMALE
    }

    public enum RtEffectRace {
        UNDEFINE_SKIN_RACE, WHITE_SKIN_RACE, YELLOW_SKIN_RACE, BLACK_SKIN_RACE
    }

    public static class Face {
        public int id;
        public RectF rect = new RectF();
        public PointF[] landmarks = new PointF[0];
        public RtEffectGender gender = RtEffectGender.UNDEFINE_GENDER;
        public int age;
        public RtEffectRace race = RtEffectRace.UNDEFINE_SKIN_RACE;
    }

    private int faceCount;
    private int detectWidth;
    private int detectHeight;
    private final SparseArray<Face> faces = new SparseArray<>();

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public void setDetectSize(int width, int height) {
        this.detectWidth = width;
        this.detectHeight = height;
    }

    public int getDetectWidth() {
        return detectWidth;
    }

    public int getDetectHeight() {
        return detectHeight;
    }

    public void setFaceID(int index, int id) {
        face(index).id = id;
    }

    public void setFaceRect(int index, RectF rect) {
        face(index).rect = rect == null ? new RectF() : new RectF(rect);
    }

    public void setFaceLandmark2D(PointF[] points, int index) {
        face(index).landmarks = points == null ? new PointF[0] : points.clone();
    }

    public void setGender(int index, RtEffectGender gender) {
        face(index).gender = gender;
    }

    public void setAge(int index, int age) {
        face(index).age = age;
    }

    public void setRace(int index, RtEffectRace race) {
        face(index).race = race;
    }

    public Face getFace(int index) {
        return faces.get(index);
    }

    private Face face(int index) {
        Face face = faces.get(index);
        if (face == null) {
            face = new Face();
            faces.put(index, face);
        }
        return face;
    }
}

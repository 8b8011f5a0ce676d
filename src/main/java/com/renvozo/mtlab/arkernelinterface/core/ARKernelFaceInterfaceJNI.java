/*
 * Wraps one native face-data instance and exposes getters and setters for a face count and for
 * per-face records picked by an integer index. The instance is created in the constructor, and its
 * long handle is passed to every native call. Each public accessor forwards to a private native
 * method inside a BlockTrace.enter and exit pair on one id, and the exit runs even when the native
 * call throws. getFaceRect and getNecklaceRect turn a four-float array into a RectF and return
 * null for any other length, while the other array getters return the native array unchanged.
 * finalize destroys the native instance, so the handle is usable only while this object is
 * reachable.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import android.graphics.RectF;

import com.renvozo.mtlab.loader.NativeLoader;
import com.nordadex.apm.trace.BlockTrace;

/**
 * Inherits from NativeLoader, and none of its methods call NativeLoader.initialize() themselves,
 * unlike the static entry points of ARKernelGlobalInterfaceJNI.
 */
public class ARKernelFaceInterfaceJNI extends NativeLoader {
    /**
     * Id value of -1 exposed to callers; the methods here pass ids to and from native code without
     * comparing them to it.
     */
    public static final int INVALID_ID = -1;

    /**
     * Integer codes grouped under one name; no method in this class checks its int arguments
     * against them.
     */
    public static class FaceAttributeKind {
        public static final int ATTRIBUTE_1 = 1;
        public static final int ATTRIBUTE_2 = 2;
        public static final int ATTRIBUTE_3 = 3;
    }

    /**
     * Plain integer codes from 0 to 3; like FaceAttributeKind, nothing here validates arguments
     * against them.
     */
    public static class FaceValueKind {
        public static final int VALUE_0 = 0;
        public static final int VALUE_1 = 1;
        public static final int VALUE_2 = 2;
        public static final int VALUE_3 = 3;
    }

    /**
     * Each native method takes the handle from nativeCreateInstance as its first argument, and
     * per-face variants add an index that selects which face record is read or written.
     */
    private native int nativeGetDetectHeight(long nativeHandle);

    private native int nativeGetDetectWidth(long nativeHandle);

    private native int nativeGetAge(long nativeHandle, int index);

    private native int nativeGetFaceCount(long nativeHandle);

    private native void nativeSetDetectSize(long nativeHandle, int width, int height);

    private native void nativeSetAge(long nativeHandle, int index, int value);

    private native void nativeSetFaceCount(long nativeHandle, int count);

    /**
     * Returns the handle for a new native instance, which the constructor keeps in handle; the
     * field treats 0 as not yet created.
     */
    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long nativeHandle);

    private native int nativeGetFaceEmotionCount(long nativeHandle, int index);

    private native int nativeGetFaceID(long nativeHandle, int index);

    private native int nativeGetGender(long nativeHandle, int index);

    private native int nativeGetLeftEarPointCount2D(long nativeHandle, int index);

    private native int nativeGetNecklacePointCount(long nativeHandle, int index);

    private native int nativeGetPointCount2D(long nativeHandle, int index);

    private native int nativeGetRace(long nativeHandle, int index);

    private native int nativeGetRightEarPointCount2D(long nativeHandle, int index);

    /**
     * Array getters hand back whatever float array native code returns, and only the two rectangle
     * wrappers check its length.
     */
    private native float[] nativeGetFaceEmotionFactor(long nativeHandle, int index);

    private native float[] nativeGetFaceRect(long nativeHandle, int index);

    private native float[] nativeGetFacialInterPoint(long nativeHandle, int index);

    private native float[] nativeGetFacialLandmark2D(long nativeHandle, int index);

    private native float[] nativeGetFacialLandmark2DVisible(long nativeHandle, int index);

    private native float[] nativeGetLeftEarLandmark2D(long nativeHandle, int index);

    private native float[] nativeGetNecklacePoints(long nativeHandle, int index);

    private native float[] nativeGetNecklaceRect(long nativeHandle, int index);

    private native float[] nativeGetPosEstimate(long nativeHandle, int index);

    private native float[] nativeGetRightEarLandmark2D(long nativeHandle, int index);

    private native void nativeReset(long nativeHandle);

    private native void nativeSetFaceEmotionCount(long nativeHandle, int index, int value);

    private native void nativeSetFaceID(long nativeHandle, int index, int value);

    private native void nativeSetGender(long nativeHandle, int index, int value);

    private native void nativeSetRace(long nativeHandle, int index, int value);

    private native void nativeSetLeftEarPointCount2D(long nativeHandle, int index, int value);

    private native void nativeSetNecklacePointCount(long nativeHandle, int index, int value);

    private native void nativeSetPointCount2D(long nativeHandle, int index, int value);

    private native void nativeSetRightEarPointCount2D(long nativeHandle, int index, int value);

    /**
     * Array setters pass the Java array to native code as is, and no length check happens on the
     * Java side, so any agreement with the point counts set separately is left to native code.
     */
    private native void nativeSetFaceEmotionFactor(long nativeHandle, int index, float[] values);

    private native void nativeSetFaceRect(long nativeHandle, int index, float left, float top, float right, float bottom);

    private native void nativeSetFacialInterPoint(long nativeHandle, int index, float[] values);

    private native void nativeSetFacialLandmark2D(long nativeHandle, int index, float[] values);

    private native void nativeSetFacialLandmark2DVisible(long nativeHandle, int index, float[] values);

    private native void nativeSetLeftEarLandmark2D(long nativeHandle, int index, float[] values);

    private native void nativeSetNecklacePoints(long nativeHandle, int index, float[] values);

    private native void nativeSetNecklaceRect(long nativeHandle, int index, float left, float top, float right, float bottom);

    /**
     * Takes six separate scalars in the order pitch, yaw, roll, scale, reserve1, reserve2, while
     * nativeGetPosEstimate returns a single float array.
     */
    private native void nativeSetPosEstimate(long nativeHandle, int index, float pitch, float yaw, float roll, float scale, float reserve1, float reserve2);

    private native void nativeSetRightEarLandmark2D(long nativeHandle, int index, float[] values);

    /**
     * Native instance handle owned by this object: it starts at 0, is assigned once in the
     * constructor, goes to every native call and is handed to nativeDestroyInstance by finalize.
     */
    private long handle = 0;

    /**
     * Creates exactly one native instance per Java object; the field initializer has already set
     * handle to 0, so the check passes on every construction.
     */
    public ARKernelFaceInterfaceJNI() {
        if (handle == 0) {
            handle = nativeCreateInstance();
        }
    }

    /**
     * Resets the native instance in place; the handle is unchanged, so later calls keep using the
     * same native object.
     */
    public void reset() {
        try {
            BlockTrace.enter(9942);
            nativeReset(handle);
        } finally {
            BlockTrace.exit(9942);
        }
    }

    /**
     * The index goes to native code unchecked, so whatever range applies to it is enforced only on
     * the native side.
     */
    public void setAge(int index, int age) {
        try {
            BlockTrace.enter(9924);
            nativeSetAge(handle, index, age);
        } finally {
            BlockTrace.exit(9924);
        }
    }

    /**
     * Marked deprecated but still forwards width and height to native code, and getDetectWidth and
     * getDetectHeight read them back the same way.
     */
    @Deprecated
    public void setDetectSize(int width, int height) {
        try {
            BlockTrace.enter(9901);
            nativeSetDetectSize(handle, width, height);
        } finally {
            BlockTrace.exit(9901);
        }
    }

    /**
     * Stores the number of faces in the native instance, which getFaceCount returns through
     * nativeGetFaceCount.
     */
    public void setFaceCount(int faceCount) {
        try {
            BlockTrace.enter(9899);
            nativeSetFaceCount(handle, faceCount);
        } finally {
            BlockTrace.exit(9899);
        }
    }

    public void setFaceEmotionCount(int index, int count) {
        try {
            BlockTrace.enter(9936);
            nativeSetFaceEmotionCount(handle, index, count);
        } finally {
            BlockTrace.exit(9936);
        }
    }

    /**
     * The factor array is sent next to the count given to setFaceEmotionCount for the same index,
     * and the Java side never compares the array length with that count.
     */
    public void setFaceEmotionFactor(int index, float[] factor) {
        try {
            BlockTrace.enter(9938);
            nativeSetFaceEmotionFactor(handle, index, factor);
        } finally {
            BlockTrace.exit(9938);
        }
    }

    public void setFaceID(int index, int id) {
        try {
            BlockTrace.enter(9904);
            nativeSetFaceID(handle, index, id);
        } finally {
            BlockTrace.exit(9904);
        }
    }

    /**
     * Sends the six pose values as separate floats; getPosEstimate returns them later as one array
     * with no length check.
     */
    public void setPosEstimate(int index, float pitch, float yaw, float roll, float scale, float reserve1, float reserve2) {
        try {
            BlockTrace.enter(9928);
            nativeSetPosEstimate(handle, index, pitch, yaw, roll, scale, reserve1, reserve2);
        } finally {
            BlockTrace.exit(9928);
        }
    }

    /**
     * Edges go in as left, top, right, bottom, and getFaceRect builds its RectF from the four
     * returned floats in that same argument order.
     */
    public void setFaceRect(int index, float left, float top, float right, float bottom) {
        try {
            BlockTrace.enter(9906);
            nativeSetFaceRect(handle, index, left, top, right, bottom);
        } finally {
            BlockTrace.exit(9906);
        }
    }

    public void setFacialInterPoint(int index, float[] points) {
        try {
            BlockTrace.enter(9940);
            nativeSetFacialInterPoint(handle, index, points);
        } finally {
            BlockTrace.exit(9940);
        }
    }

    /**
     * Landmark points are passed as one flat float array; the count for the same index is set
     * separately through setPointCount2D and is not derived from the array length here.
     */
    public void setFacialLandmark2D(int index, float[] points) {
        try {
            BlockTrace.enter(9918);
            nativeSetFacialLandmark2D(handle, index, points);
        } finally {
            BlockTrace.exit(9918);
        }
    }

    public void setFacialLandmark2DVisible(int index, float[] points) {
        try {
            BlockTrace.enter(9920);
            nativeSetFacialLandmark2DVisible(handle, index, points);
        } finally {
            BlockTrace.exit(9920);
        }
    }

    public void setGender(int index, int gender) {
        try {
            BlockTrace.enter(9922);
            nativeSetGender(handle, index, gender);
        } finally {
            BlockTrace.exit(9922);
        }
    }

    public void setLeftEarLandmark2D(int index, float[] points) {
        try {
            BlockTrace.enter(9910);
            nativeSetLeftEarLandmark2D(handle, index, points);
        } finally {
            BlockTrace.exit(9910);
        }
    }

    public void setLeftEarPointCount2D(int index, int count) {
        try {
            BlockTrace.enter(9908);
            nativeSetLeftEarPointCount2D(handle, index, count);
        } finally {
            BlockTrace.exit(9908);
        }
    }

    public void setNecklacePointCount(int index, int count) {
        try {
            BlockTrace.enter(9932);
            nativeSetNecklacePointCount(handle, index, count);
        } finally {
            BlockTrace.exit(9932);
        }
    }

    public void setNecklacePoints(int index, float[] points) {
        try {
            BlockTrace.enter(9934);
            nativeSetNecklacePoints(handle, index, points);
        } finally {
            BlockTrace.exit(9934);
        }
    }

    /**
     * Takes the same left, top, right, bottom order as setFaceRect, and getNecklaceRect reads the
     * four returned floats back into a RectF in that order.
     */
    public void setNecklaceRect(int index, float left, float top, float right, float bottom) {
        try {
            BlockTrace.enter(9930);
            nativeSetNecklaceRect(handle, index, left, top, right, bottom);
        } finally {
            BlockTrace.exit(9930);
        }
    }

    public void setPointCount2D(int index, int count) {
        try {
            BlockTrace.enter(9916);
            nativeSetPointCount2D(handle, index, count);
        } finally {
            BlockTrace.exit(9916);
        }
    }

    public void setRace(int index, int race) {
        try {
            BlockTrace.enter(9926);
            nativeSetRace(handle, index, race);
        } finally {
            BlockTrace.exit(9926);
        }
    }

    public void setRightEarLandmark2D(int index, float[] points) {
        try {
            BlockTrace.enter(9914);
            nativeSetRightEarLandmark2D(handle, index, points);
        } finally {
            BlockTrace.exit(9914);
        }
    }

    public void setRightEarPointCount2D(int index, int count) {
        try {
            BlockTrace.enter(9912);
            nativeSetRightEarPointCount2D(handle, index, count);
        } finally {
            BlockTrace.exit(9912);
        }
    }

    public int getAge(int index) {
        try {
            BlockTrace.enter(9925);
            return nativeGetAge(handle, index);
        } finally {
            BlockTrace.exit(9925);
        }
    }

    @Deprecated
    public int getDetectHeight() {
        try {
            BlockTrace.enter(9903);
            return nativeGetDetectHeight(handle);
        } finally {
            BlockTrace.exit(9903);
        }
    }

    @Deprecated
    public int getDetectWidth() {
        try {
            BlockTrace.enter(9902);
            return nativeGetDetectWidth(handle);
        } finally {
            BlockTrace.exit(9902);
        }
    }

    /**
     * Destroys the native instance when the object is collected. The inner finally runs
     * super.finalize() even if nativeDestroyInstance throws, and the outer finally closes the
     * BlockTrace block in every case, so the value from getHandle must not be used after this.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            BlockTrace.enter(9897);
            try {
                nativeDestroyInstance(handle);
            } finally {
                super.finalize();
            }
        } finally {
            BlockTrace.exit(9897);
        }
    }

    public int getFaceCount() {
        try {
            BlockTrace.enter(9900);
            return nativeGetFaceCount(handle);
        } finally {
            BlockTrace.exit(9900);
        }
    }

    public int getFaceEmotionCount(int index) {
        try {
            BlockTrace.enter(9937);
            return nativeGetFaceEmotionCount(handle, index);
        } finally {
            BlockTrace.exit(9937);
        }
    }

    /**
     * Returns the native array as is, so its length is whatever native code produced for that
     * index.
     */
    public float[] getFaceEmotionFactor(int index) {
        try {
            BlockTrace.enter(9939);
            return nativeGetFaceEmotionFactor(handle, index);
        } finally {
            BlockTrace.exit(9939);
        }
    }

    public int getFaceID(int index) {
        try {
            BlockTrace.enter(9905);
            return nativeGetFaceID(handle, index);
        } finally {
            BlockTrace.exit(9905);
        }
    }

    public float[] getPosEstimate(int index) {
        try {
            BlockTrace.enter(9929);
            return nativeGetPosEstimate(handle, index);
        } finally {
            BlockTrace.exit(9929);
        }
    }

    /**
     * Builds a RectF from the native four-float array, or returns null when the length differs, so
     * callers must handle null. For example, {10, 20, 110, 220} gives left 10, top 20, right 110
     * and bottom 220, which is 100 wide and 200 high.
     */
    public RectF getFaceRect(int index) {
        try {
            BlockTrace.enter(9907);
            float[] rectFloat = nativeGetFaceRect(handle, index);
            // An array of any other size is treated as no rectangle, which avoids reading
            // rectFloat[3] out of bounds on a shorter array.
            if (rectFloat.length != 4) {
                return null;
            }
            return new RectF(rectFloat[0], rectFloat[1], rectFloat[2], rectFloat[3]);
        } finally {
            BlockTrace.exit(9907);
        }
    }

    public float[] getFacialInterPoint(int index) {
        try {
            BlockTrace.enter(9941);
            return nativeGetFacialInterPoint(handle, index);
        } finally {
            BlockTrace.exit(9941);
        }
    }

    public float[] getFacialLandmark2D(int index) {
        try {
            BlockTrace.enter(9919);
            return nativeGetFacialLandmark2D(handle, index);
        } finally {
            BlockTrace.exit(9919);
        }
    }

    public float[] getFacialLandmark2DVisible(int index) {
        try {
            BlockTrace.enter(9921);
            return nativeGetFacialLandmark2DVisible(handle, index);
        } finally {
            BlockTrace.exit(9921);
        }
    }

    public int getGender(int index) {
        try {
            BlockTrace.enter(9923);
            return nativeGetGender(handle, index);
        } finally {
            BlockTrace.exit(9923);
        }
    }

    /**
     * Returns the native left-ear array unchanged; its point count comes separately from
     * getLeftEarPointCount2D.
     */
    public float[] getLeftEarLandmark2D(int index) {
        try {
            BlockTrace.enter(9911);
            return nativeGetLeftEarLandmark2D(handle, index);
        } finally {
            BlockTrace.exit(9911);
        }
    }

    public int getLeftEarPointCount2D(int index) {
        try {
            BlockTrace.enter(9909);
            return nativeGetLeftEarPointCount2D(handle, index);
        } finally {
            BlockTrace.exit(9909);
        }
    }

    /**
     * Exposes the raw native handle so other code can refer to the same native instance. It stays
     * valid only while this object is reachable, because finalize destroys the instance.
     */
    public long getHandle() {
        try {
            BlockTrace.enter(9898);
            return handle;
        } finally {
            BlockTrace.exit(9898);
        }
    }

    public int getNecklacePointCount(int index) {
        try {
            BlockTrace.enter(9933);
            return nativeGetNecklacePointCount(handle, index);
        } finally {
            BlockTrace.exit(9933);
        }
    }

    public float[] getNecklacePoints(int index) {
        try {
            BlockTrace.enter(9935);
            return nativeGetNecklacePoints(handle, index);
        } finally {
            BlockTrace.exit(9935);
        }
    }

    /**
     * Same conversion as getFaceRect: exactly four floats become left, top, right, bottom, and any
     * other length returns null.
     */
    public RectF getNecklaceRect(int index) {
        try {
            BlockTrace.enter(9931);
            float[] rectFloat = nativeGetNecklaceRect(handle, index);
            if (rectFloat.length != 4) {
                return null;
            }
            return new RectF(rectFloat[0], rectFloat[1], rectFloat[2], rectFloat[3]);
        } finally {
            BlockTrace.exit(9931);
        }
    }

    public int getPointCount2D(int index) {
        try {
            BlockTrace.enter(9917);
            return nativeGetPointCount2D(handle, index);
        } finally {
            BlockTrace.exit(9917);
        }
    }

    public int getRace(int index) {
        try {
            BlockTrace.enter(9927);
            return nativeGetRace(handle, index);
        } finally {
            BlockTrace.exit(9927);
        }
    }

    public float[] getRightEarLandmark2D(int index) {
        try {
            BlockTrace.enter(9915);
            return nativeGetRightEarLandmark2D(handle, index);
        } finally {
            BlockTrace.exit(9915);
        }
    }

    /**
     * Reads the right-ear point count for the face at index, which is kept separately from the
     * array returned by getRightEarLandmark2D.
     */
    public int getRightEarPointCount2D(int index) {
        try {
            BlockTrace.enter(9913);
            return nativeGetRightEarPointCount2D(handle, index);
        } finally {
            BlockTrace.exit(9913);
        }
    }
}

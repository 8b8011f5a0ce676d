/*
 * Wraps one native hand-data instance, held through a long handle that the constructor creates and
 * finalize destroys. Getters and setters cover a hand count and, per integer index, an action
 * code, an action score, a hand score, an id, a point and a rectangle. Each accessor forwards to a
 * private native method with the stored handle inside a BlockTrace enter and exit pair on one id.
 * getHandRect turns a four-float array into a RectF and returns null for any other length, while
 * the other getters return native values unchanged.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import android.graphics.RectF;

import com.renvozo.mtlab.loader.NativeLoader;
import com.nordadex.apm.trace.BlockTrace;

/**
 * Extends NativeLoader and, like the face interface, makes no NativeLoader.initialize() call of
 * its own.
 */
public class ARKernelHandInterfaceJNI extends NativeLoader {
    /**
     * Id value of -1 exposed to callers; hand ids pass to and from native code here without being
     * compared to it.
     */
    public static final int INVALID_ID = -1;

    /**
     * Action codes from -1 to 14, declared out of numeric order; setHandAction and getHandAction
     * carry them as plain ints without checking the range.
     */
    public static class HandActionKind {
        public static final int ACTION_0 = 0;
        public static final int ACTION_1 = 1;
        public static final int ACTION_10 = 10;
        public static final int ACTION_11 = 11;
        public static final int ACTION_12 = 12;
        public static final int ACTION_13 = 13;
        public static final int ACTION_14 = 14;
        public static final int ACTION_2 = 2;
        public static final int ACTION_3 = 3;
        public static final int ACTION_4 = 4;
        public static final int ACTION_5 = 5;
        public static final int ACTION_6 = 6;
        public static final int ACTION_7 = 7;
        public static final int ACTION_8 = 8;
        public static final int ACTION_9 = 9;
        public static final int ACTION_MINUS_1 = -1;
    }

    private native int nativeGetDetectHeight(long nativeHandle);

    private native int nativeGetDetectWidth(long nativeHandle);

    private native int nativeGetHandCount(long nativeHandle);

    private native void nativeSetDetectSize(long nativeHandle, int width, int height);

    private native void nativeSetHandCount(long nativeHandle, int count);

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long nativeHandle);

    private native int nativeGetHandAction(long nativeHandle, int index);

    private native int nativeGetHandID(long nativeHandle, int index);

    private native float nativeGetHandActionScore(long nativeHandle, int index);

    private native float nativeGetHandScore(long nativeHandle, int index);

    private native float[] nativeGetHandPoint(long nativeHandle, int index);

    private native float[] nativeGetHandRect(long nativeHandle, int index);

    private native void nativeSetHandAction(long nativeHandle, int index, int action);

    private native void nativeSetHandID(long nativeHandle, int index, int handID);

    private native void nativeSetHandActionScore(long nativeHandle, int index, float score);

    private native void nativeSetHandScore(long nativeHandle, int index, float score);

    /**
     * Takes one point as separate x and y floats, while nativeGetHandPoint returns a float array.
     */
    private native void nativeSetHandPoint(long nativeHandle, int index, float x, float y);

    private native void nativeSetHandRect(long nativeHandle, int index, float left, float top, float right, float bottom);

    /**
     * Native instance handle: 0 until the constructor stores the result of nativeCreateInstance,
     * then passed to every native call and released in finalize.
     */
    private long handle = 0;

    /**
     * Creates one native instance per Java object; handle is still 0 from its initializer here, so
     * the create call always runs.
     */
    public ARKernelHandInterfaceJNI() {
        if (handle == 0) {
            handle = nativeCreateInstance();
        }
    }

    @Deprecated
    public int getDetectHeight() {
        try {
            BlockTrace.enter(9960);
            return nativeGetDetectHeight(handle);
        } finally {
            BlockTrace.exit(9960);
        }
    }

    @Deprecated
    public int getDetectWidth() {
        try {
            BlockTrace.enter(9959);
            return nativeGetDetectWidth(handle);
        } finally {
            BlockTrace.exit(9959);
        }
    }

    public int getHandAction(int index) {
        try {
            BlockTrace.enter(9970);
            return nativeGetHandAction(handle, index);
        } finally {
            BlockTrace.exit(9970);
        }
    }

    /**
     * Destroys the native instance on collection. super.finalize() runs in the inner finally even
     * if nativeDestroyInstance throws, and BlockTrace.exit runs in the outer finally either way.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            BlockTrace.enter(9954);
            try {
                nativeDestroyInstance(handle);
            } finally {
                super.finalize();
            }
        } finally {
            BlockTrace.exit(9954);
        }
    }

    public float getHandActionScore(int index) {
        try {
            BlockTrace.enter(9972);
            return nativeGetHandActionScore(handle, index);
        } finally {
            BlockTrace.exit(9972);
        }
    }

    public int getHandCount() {
        try {
            BlockTrace.enter(9957);
            return nativeGetHandCount(handle);
        } finally {
            BlockTrace.exit(9957);
        }
    }

    /**
     * The parameter is named listIndex here and in setHandID, but it reaches native code exactly
     * like the index of the other per-hand methods.
     */
    public int getHandID(int listIndex) {
        try {
            BlockTrace.enter(9962);
            return nativeGetHandID(handle, listIndex);
        } finally {
            BlockTrace.exit(9962);
        }
    }

    /**
     * Returns the native array unchanged, with no length check, unlike getHandRect.
     */
    public float[] getHandPoint(int index) {
        try {
            BlockTrace.enter(9966);
            return nativeGetHandPoint(handle, index);
        } finally {
            BlockTrace.exit(9966);
        }
    }

    /**
     * Builds a RectF from exactly four floats, or returns null for any other length so
     * rectFloat[3] is never read out of bounds. For example, {0, 5, 40, 65} gives a rectangle 40
     * wide and 60 high.
     */
    public RectF getHandRect(int index) {
        try {
            BlockTrace.enter(9964);
            float[] rectFloat = nativeGetHandRect(handle, index);
            if (rectFloat.length != 4) {
                return null;
            }
            return new RectF(rectFloat[0], rectFloat[1], rectFloat[2], rectFloat[3]);
        } finally {
            BlockTrace.exit(9964);
        }
    }

    public float getHandScore(int index) {
        try {
            BlockTrace.enter(9968);
            return nativeGetHandScore(handle, index);
        } finally {
            BlockTrace.exit(9968);
        }
    }

    /**
     * Returns the raw handle; it is valid only while this object is reachable, since finalize
     * destroys the instance behind it.
     */
    public long getHandle() {
        try {
            BlockTrace.enter(9955);
            return handle;
        } finally {
            BlockTrace.exit(9955);
        }
    }

    /**
     * Deprecated but still forwards both sizes to native code; getDetectWidth and getDetectHeight
     * read them back.
     */
    @Deprecated
    public void setDetectSize(int width, int height) {
        try {
            BlockTrace.enter(9958);
            nativeSetDetectSize(handle, width, height);
        } finally {
            BlockTrace.exit(9958);
        }
    }

    public void setHandAction(int index, int action) {
        try {
            BlockTrace.enter(9969);
            nativeSetHandAction(handle, index, action);
        } finally {
            BlockTrace.exit(9969);
        }
    }

    public void setHandActionScore(int index, float score) {
        try {
            BlockTrace.enter(9971);
            nativeSetHandActionScore(handle, index, score);
        } finally {
            BlockTrace.exit(9971);
        }
    }

    /**
     * Stores the number of hands in the native instance, which getHandCount returns through
     * nativeGetHandCount.
     */
    public void setHandCount(int count) {
        try {
            BlockTrace.enter(9956);
            nativeSetHandCount(handle, count);
        } finally {
            BlockTrace.exit(9956);
        }
    }

    public void setHandID(int listIndex, int handID) {
        try {
            BlockTrace.enter(9961);
            nativeSetHandID(handle, listIndex, handID);
        } finally {
            BlockTrace.exit(9961);
        }
    }

    /**
     * Sends a single x, y pair for the hand at index, though getHandPoint returns the value as an
     * array.
     */
    public void setHandPoint(int index, float x, float y) {
        try {
            BlockTrace.enter(9965);
            nativeSetHandPoint(handle, index, x, y);
        } finally {
            BlockTrace.exit(9965);
        }
    }

    public void setHandRect(int index, float left, float top, float right, float bottom) {
        try {
            BlockTrace.enter(9963);
            nativeSetHandRect(handle, index, left, top, right, bottom);
        } finally {
            BlockTrace.exit(9963);
        }
    }

    public void setHandScore(int index, float score) {
        try {
            BlockTrace.enter(9967);
            nativeSetHandScore(handle, index, score);
        } finally {
            BlockTrace.exit(9967);
        }
    }
}

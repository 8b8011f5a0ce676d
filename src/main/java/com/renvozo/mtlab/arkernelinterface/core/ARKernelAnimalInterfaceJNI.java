/*
 * Holds a native list of per-animal records and reaches it through the long handle that
 * nativeCreateInstance returns. Each record has an id, a label, a rectangle, 2D landmarks and a
 * score, and the list also keeps a count and a detect size. Every public getter and setter passes
 * the handle and its own arguments to the matching native method, and finalize destroys the
 * instance when the object is collected. Because the class extends NativeLoader, the super() call
 * loads the native libraries before the constructor makes its first native call. Each public
 * method runs its native call between BlockTrace.begin and BlockTrace.end with the same id, and
 * end sits in a finally block so it runs even if the native call throws.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import android.graphics.RectF;

import com.renvozo.mtlab.loader.NativeLoader;
import com.nordadex.apm.trace.BlockTrace;

public class ARKernelAnimalInterfaceJNI extends NativeLoader {
    /**
     * Address of the native instance. It is passed as the first argument of every native call, so
     * each method acts on the instance that this object created.
     */
    private long instanceHandle;

    /**
     * Three int codes, 0, 1 and 2, as static final fields. Because they are compile-time
     * constants, their values are copied into any class that reads them.
     */
    public static class AnimalTypes {
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_ZERO = 0;
    }

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long handle);

    private native int nativeGetAnimalCount(long handle);

    private native int nativeGetAnimalID(long handle, int index);

    private native int nativeGetAnimalLabel(long handle, int index);

    private native float[] nativeGetAnimalRect(long handle, int index);

    private native int nativeGetDetectHeight(long handle);

    private native int nativeGetDetectWidth(long handle);

    private native float[] nativeGetLandmark2D(long handle, int index);

    private native float nativeGetScore(long handle, int index);

    private native void nativeSetAnimalCount(long handle, int count);

    private native void nativeSetAnimalID(long handle, int index, int id);

    private native void nativeSetAnimalLabel(long handle, int index, int label);

    private native void nativeSetAnimalRect(long handle, int index, float left, float top, float right, float bottom);

    private native void nativeSetDetectSize(long handle, int width, int height);

    private native void nativeSetLandmark2D(long handle, int index, float[] landmarks);

    private native void nativeSetScore(long handle, int index, float score);

    public ARKernelAnimalInterfaceJNI() {
        super();
        this.instanceHandle = 0;
        if(0 == this.instanceHandle) {
            // By this point super() has run NativeLoader's constructor, so the library holding
            // this method is loaded. If loading ARKernelInterface failed, super() has already
            // thrown and this line is never reached.
            this.instanceHandle = this.nativeCreateInstance();
        }
    }

    public int getAnimalCount() {
        try {
            BlockTrace.begin(9839);
            return this.nativeGetAnimalCount(this.instanceHandle);
        } finally {
            BlockTrace.end(9839);
        }
    }

    public int getAnimalId(int index) {
        try {
            BlockTrace.begin(9844);
            return this.nativeGetAnimalID(this.instanceHandle, index);
        } finally {
            BlockTrace.end(9844);
        }
    }

    public int getAnimalLabel(int index) {
        try {
            BlockTrace.begin(9850);
            return this.nativeGetAnimalLabel(this.instanceHandle, index);
        } finally {
            BlockTrace.end(9850);
        }
    }

    /**
     * Frees the native instance when the collector finalizes this object. The inner finally runs
     * super.finalize even if the native destroy throws, and the outer finally closes the trace.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            BlockTrace.begin(9836);
            try {
                this.nativeDestroyInstance(this.instanceHandle);
            }
            finally {
                super.finalize();
            }
        } finally {
            BlockTrace.end(9836);
        }
    }

    /**
     * Reads the native floats in the order left, top, right, bottom, which is the order
     * setAnimalRect sends them, and builds a RectF from them. For example, [10, 20, 110, 220]
     * gives a rect 100 wide and 200 tall. An array of any length other than 4 returns null, so
     * callers must check for null.
     */
    public RectF getAnimalRect(int index) {
        try {
            BlockTrace.begin(9846);
            float[] rect = this.nativeGetAnimalRect(this.instanceHandle, index);
            if(rect.length != 4) {
                return null;
            }

            return new RectF(rect[0], rect[1], rect[2], rect[3]);
        } finally {
            BlockTrace.end(9846);
        }
    }

    @Deprecated
    public int getDetectHeight() {
        try {
            BlockTrace.begin(9842);
            return this.nativeGetDetectHeight(this.instanceHandle);
        } finally {
            BlockTrace.end(9842);
        }
    }

    @Deprecated
    public int getDetectWidth() {
        try {
            BlockTrace.begin(9841);
            return this.nativeGetDetectWidth(this.instanceHandle);
        } finally {
            BlockTrace.end(9841);
        }
    }

    /**
     * Returns the native array exactly as it comes back; unlike getAnimalRect, its length is not
     * checked.
     */
    public float[] getLandmark2D(int index) {
        try {
            BlockTrace.begin(9848);
            return this.nativeGetLandmark2D(this.instanceHandle, index);
        } finally {
            BlockTrace.end(9848);
        }
    }

    /**
     * Hands out the raw native address. The object must stay reachable for as long as that address
     * is used, because finalize destroys the instance once the object is collected.
     */
    public long getHandle() {
        try {
            BlockTrace.begin(9837);
            return this.instanceHandle;
        } finally {
            BlockTrace.end(9837);
        }
    }

    public float getScore(int index) {
        try {
            BlockTrace.begin(9852);
            return this.nativeGetScore(this.instanceHandle, index);
        } finally {
            BlockTrace.end(9852);
        }
    }

    /**
     * Sends only the count. The per-index setters take indexes that Java never compares against
     * this count.
     */
    public void setAnimalCount(int v) {
        try {
            BlockTrace.begin(9838);
            this.nativeSetAnimalCount(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9838);
        }
    }

    public void setAnimalId(int index, int v) {
        try {
            BlockTrace.begin(9843);
            this.nativeSetAnimalID(this.instanceHandle, index, v);
        } finally {
            BlockTrace.end(9843);
        }
    }

    public void setAnimalLabel(int index, int v) {
        try {
            BlockTrace.begin(9849);
            this.nativeSetAnimalLabel(this.instanceHandle, index, v);
        } finally {
            BlockTrace.end(9849);
        }
    }

    public void setAnimalRect(int index, float left, float top, float right, float bottom) {
        try {
            BlockTrace.begin(9845);
            this.nativeSetAnimalRect(this.instanceHandle, index, left, top, right, bottom);
        } finally {
            BlockTrace.end(9845);
        }
    }

    /**
     * Sends width and height in one native call; the deprecated getters read them back one at a
     * time.
     */
    @Deprecated
    public void setDetectSize(int width, int height) {
        try {
            BlockTrace.begin(9840);
            this.nativeSetDetectSize(this.instanceHandle, width, height);
        } finally {
            BlockTrace.end(9840);
        }
    }

    /**
     * Passes the caller's array to native code as it is; its length and point layout are not
     * checked here.
     */
    public void setLandmark2D(int index, float[] landmarks) {
        try {
            BlockTrace.begin(9847);
            this.nativeSetLandmark2D(this.instanceHandle, index, landmarks);
        } finally {
            BlockTrace.end(9847);
        }
    }

    public void setScore(int index, float v) {
        try {
            BlockTrace.begin(9851);
            this.nativeSetScore(this.instanceHandle, index, v);
        } finally {
            BlockTrace.end(9851);
        }
    }
}

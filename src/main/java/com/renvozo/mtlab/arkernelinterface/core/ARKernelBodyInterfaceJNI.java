/*
 * Holds a native set of body records, each with a float array of points and a float array of
 * scores, plus a body count and a detect size. The set is reached through the handle that
 * nativeCreateInstance returns. Public methods pass the handle and their arguments to native
 * methods between BlockTrace.begin and end calls, and finalize destroys the instance. Unlike the
 * animal and reconstructor wrappers, this class does not extend NativeLoader, so constructing it
 * loads no libraries. They must already be loaded, for example by constructing a NativeLoader
 * subclass or calling NativeLoader.initialize; otherwise nativeCreateInstance throws
 * UnsatisfiedLinkError.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.nordadex.apm.trace.BlockTrace;

public class ARKernelBodyInterfaceJNI {
    private long instanceHandle;

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long handle);

    private native int nativeGetBodyCount(long handle);

    private native float[] nativeGetBodyPoints(long handle, int index);

    private native float[] nativeGetBodyScores(long handle, int index);

    private native int nativeGetDetectHeight(long handle);

    private native int nativeGetDetectWidth(long handle);

    private native void nativeSetBodyCount(long handle, int count);

    private native void nativeSetBodyData(long handle, int index, float[] points, float[] scores, int pointCount);

    private native void nativeSetDetectSize(long handle, int width, int height);

    public ARKernelBodyInterfaceJNI() {
        super();
        this.instanceHandle = 0;
        if(0 == this.instanceHandle) {
            // The first native call, made right after Object's constructor. With no NativeLoader
            // in the chain, it relies on ARKernelInterface having been loaded already.
            this.instanceHandle = this.nativeCreateInstance();
        }
    }

    public int getBodyCount() {
        try {
            BlockTrace.begin(9856);
            return this.nativeGetBodyCount(this.instanceHandle);
        } finally {
            BlockTrace.end(9856);
        }
    }

    /**
     * Returns the points array for one index, with no length check. getBodyScores with the same
     * index gives the matching scores.
     */
    public float[] getBodyPoints(int index) {
        try {
            BlockTrace.begin(9861);
            return this.nativeGetBodyPoints(this.instanceHandle, index);
        } finally {
            BlockTrace.end(9861);
        }
    }

    public float[] getBodyScores(int index) {
        try {
            BlockTrace.begin(9862);
            return this.nativeGetBodyScores(this.instanceHandle, index);
        } finally {
            BlockTrace.end(9862);
        }
    }

    @Deprecated
    public int getDetectHeight() {
        try {
            BlockTrace.begin(9859);
            return this.nativeGetDetectHeight(this.instanceHandle);
        } finally {
            BlockTrace.end(9859);
        }
    }

    @Deprecated
    public int getDetectWidth() {
        try {
            BlockTrace.begin(9858);
            return this.nativeGetDetectWidth(this.instanceHandle);
        } finally {
            BlockTrace.end(9858);
        }
    }

    /**
     * Raw native address. Keep this object reachable while the address is in use, because finalize
     * frees the instance.
     */
    public long getHandle() {
        try {
            BlockTrace.begin(9854);
            return this.instanceHandle;
        } finally {
            BlockTrace.end(9854);
        }
    }

    /**
     * The inner finally runs super.finalize even if the native destroy throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            BlockTrace.begin(9853);
            try {
                this.nativeDestroyInstance(this.instanceHandle);
            }
            finally {
                super.finalize();
            }
        } finally {
            BlockTrace.end(9853);
        }
    }

    public void setBodyCount(int v) {
        try {
            BlockTrace.begin(9855);
            this.nativeSetBodyCount(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9855);
        }
    }

    /**
     * Sends points, scores and an explicit pointCount in one call. The count travels separately
     * from the array lengths, and nothing here checks that they agree.
     */
    public void setBodyData(int index, float[] points, float[] scores, int pointCount) {
        try {
            BlockTrace.begin(9860);
            this.nativeSetBodyData(this.instanceHandle, index, points, scores, pointCount);
        } finally {
            BlockTrace.end(9860);
        }
    }

    @Deprecated
    public void setDetectSize(int width, int height) {
        try {
            BlockTrace.begin(9857);
            this.nativeSetDetectSize(this.instanceHandle, width, height);
        } finally {
            BlockTrace.end(9857);
        }
    }
}

/*
 * Wraps a native 2D face reconstructor instance. NativeLoader's constructor loads the libraries
 * first, and then this constructor creates the instance. Setters pass a face id, vertex and
 * triangle counts, and the native addresses of vertex, texture-coordinate and triangle-index
 * buffers; the two getters read the counts back. Buffers cross as long addresses, not Java arrays,
 * so the Java side neither copies nor owns that memory. finalize destroys the instance, and each
 * public method is bracketed by BlockTrace calls under a fixed id.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.loader.NativeLoader;
import com.nordadex.apm.trace.BlockTrace;

public class ARKernelFace2DReconstructorInterfaceJNI extends NativeLoader {
    private long instanceHandle;

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long handle);

    private native int nativeGetTriangleNum(long handle);

    private native int nativeGetVertexNum(long handle);

    private native void nativeSetFaceID(long handle, int faceId);

    private native void nativeSetReconstructTextureCoordinates(long handle, long pointer);

    private native void nativeSetReconstructTriangleIndex(long handle, long pointer);

    private native void nativeSetReconstructVertexs(long handle, long pointer);

    private native void nativeSetTriangleNum(long handle, int count);

    private native void nativeSetVertexNum(long handle, int count);

    public ARKernelFace2DReconstructorInterfaceJNI() {
        super();
        this.instanceHandle = 0;
        if(0 == this.instanceHandle) {
            // NativeLoader's constructor has already loaded the libraries by this point, so the
            // native method is linked.
            this.instanceHandle = this.nativeCreateInstance();
        }
    }

    /**
     * Raw native address. The object must stay reachable while the address is used, because
     * finalize destroys the instance.
     */
    public long getHandle() {
        try {
            BlockTrace.begin(9864);
            return this.instanceHandle;
        } finally {
            BlockTrace.end(9864);
        }
    }

    public int getTriangleNum() {
        try {
            BlockTrace.begin(9872);
            return this.nativeGetTriangleNum(this.instanceHandle);
        } finally {
            BlockTrace.end(9872);
        }
    }

    public int getVertexNum() {
        try {
            BlockTrace.begin(9869);
            return this.nativeGetVertexNum(this.instanceHandle);
        } finally {
            BlockTrace.end(9869);
        }
    }

    /**
     * The inner finally runs super.finalize even if the native destroy throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            BlockTrace.begin(9863);
            try {
                this.nativeDestroyInstance(this.instanceHandle);
            }
            finally {
                super.finalize();
            }
        } finally {
            BlockTrace.end(9863);
        }

    }

    public void setFaceId(int v) {
        try {
            BlockTrace.begin(9865);
            this.nativeSetFaceID(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9865);
        }
    }

    /**
     * v is passed through unchanged as a native address. Nothing here checks it or ties it to the
     * vertex count.
     */
    public void setReconstructTextureCoordinates(long v) {
        try {
            BlockTrace.begin(9867);
            this.nativeSetReconstructTextureCoordinates(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9867);
        }
    }

    public void setReconstructTriangleIndex(long v) {
        try {
            BlockTrace.begin(9870);
            this.nativeSetReconstructTriangleIndex(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9870);
        }
    }

    /**
     * The public name differs from nativeSetReconstructVertexs. JNI binds by the native
     * declaration, so only this public name can be renamed freely.
     */
    public void setReconstructVertexes(long v) {
        try {
            BlockTrace.begin(9866);
            this.nativeSetReconstructVertexs(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9866);
        }
    }

    /**
     * The triangle count is sent separately from the triangle-index buffer, so nothing here checks
     * it against that buffer's size.
     */
    public void setTriangleNum(int v) {
        try {
            BlockTrace.begin(9871);
            this.nativeSetTriangleNum(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9871);
        }
    }

    /**
     * Like setTriangleNum, this is not checked against the size of any buffer that
     * setReconstructVertexes supplied.
     */
    public void setVertexNum(int v) {
        try {
            BlockTrace.begin(9868);
            this.nativeSetVertexNum(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9868);
        }
    }
}

/*
 * Wraps a native 3D face reconstructor instance. Once NativeLoader's constructor has loaded the
 * libraries, the constructor creates the instance and keeps its handle. Most setters pass raw
 * native addresses as longs for index tables, camera parameters, expression and identity data,
 * matrices, vertices, texture coordinates, triangle indexes and normals. The rest pass ints for
 * face id, landmark, mode and mesh counts, or booleans. Only the two mesh counts can be read back.
 * finalize destroys the instance, and every public method runs its native call between
 * BlockTrace.begin and end with a fixed id, closing the trace in a finally block.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.loader.NativeLoader;
import com.nordadex.apm.trace.BlockTrace;

public class ARKernelFace3DReconstructorInterfaceJNI extends NativeLoader {
    /**
     * Public constant -1; no method in this class reads it.
     */
    public static final int INVALID_VALUE = -1;
    /**
     * Set once in the constructor and passed as the first argument of every native call.
     */
    private long instanceHandle;

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long handle);

    private native int nativeGetMeshTriangle(long handle);

    private native int nativeGetMeshVertex(long handle);

    /**
     * Like the other long-taking natives here, it receives a memory address, not a Java array.
     * Java does not check the address or manage the memory behind it.
     */
    private native void nativeSet2DIndex(long handle, long pointer);

    private native void nativeSet3DIndex(long handle, long pointer);

    private native void nativeSetCameraParam(long handle, long pointer);

    private native void nativeSetExpress25(long handle, long pointer);

    private native void nativeSetExpressMat25To47(long handle, long pointer);

    private native void nativeSetFaceID(long handle, int faceId);

    private native void nativeSetHasFace3DReconstructorData(long handle, boolean hasData);

    private native void nativeSetIdentity35(long handle, long pointer);

    private native void nativeSetImagePoint2D(long handle, long pointer);

    private native void nativeSetLandMark(long handle, int landMark);

    private native void nativeSetMatToImage(long handle, long pointer);

    private native void nativeSetMatToNDC(long handle, long pointer);

    private native void nativeSetMeshTriangle(long handle, int count);

    private native void nativeSetMeshVertex(long handle, int count);

    private native void nativeSetMode(long handle, int mode);

    private native void nativeSetReconstructVertexs(long handle, long pointer);

    private native void nativeSetTextureCoordinates(long handle, long pointer);

    private native void nativeSetTriangleIndex(long handle, long pointer);

    private native void nativeSetVertexNormals(long handle, long pointer);

    private native void nativeSetWithLips(long handle, boolean withLips);

    public ARKernelFace3DReconstructorInterfaceJNI() {
        super();
        this.instanceHandle = 0;
        if(0 == this.instanceHandle) {
            // Runs after super() has loaded ARKernelInterface; a failed load throws before this
            // line.
            this.instanceHandle = this.nativeCreateInstance();
        }
    }

    /**
     * Reads back the triangle count, which setMeshTriangle can set from Java.
     */
    public int getMeshTriangle() {
        try {
            BlockTrace.begin(9876);
            return this.nativeGetMeshTriangle(this.instanceHandle);
        } finally {
            BlockTrace.end(9876);
        }
    }

    public int getMeshVertex() {
        try {
            BlockTrace.begin(9878);
            return this.nativeGetMeshVertex(this.instanceHandle);
        } finally {
            BlockTrace.end(9878);
        }
    }

    /**
     * Raw native address. Keep this object reachable while the address is used, because finalize
     * frees the instance.
     */
    public long getHandle() {
        try {
            BlockTrace.begin(9874);
            return this.instanceHandle;
        } finally {
            BlockTrace.end(9874);
        }
    }

    /**
     * The inner finally runs super.finalize even if the native destroy throws, and the outer
     * finally closes the trace.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            BlockTrace.begin(9873);
            try {
                this.nativeDestroyInstance(this.instanceHandle);
            }
            finally {
                super.finalize();
            }
        } finally {
            BlockTrace.end(9873);
        }
    }

    /**
     * The public name swaps the word order of nativeSet2DIndex. JNI binds by the native
     * declaration, so only this public name can be renamed without breaking the link.
     */
    public void setIndex2D(long v) {
        try {
            BlockTrace.begin(9884);
            this.nativeSet2DIndex(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9884);
        }
    }

    /**
     * Same pairing as setIndex2D, bound to nativeSet3DIndex.
     */
    public void setIndex3D(long v) {
        try {
            BlockTrace.begin(9885);
            this.nativeSet3DIndex(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9885);
        }
    }

    /**
     * v is a native address passed through unchanged. Nothing here checks its contents or size.
     */
    public void setCameraParam(long v) {
        try {
            BlockTrace.begin(9889);
            this.nativeSetCameraParam(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9889);
        }
    }

    /**
     * Passes an address, not data. The memory it points to is neither copied nor checked on the
     * Java side.
     */
    public void setExpress25(long v) {
        try {
            BlockTrace.begin(9886);
            this.nativeSetExpress25(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9886);
        }
    }

    /**
     * Like setExpress25, this passes only a raw address in a long.
     */
    public void setExpressMat25To47(long v) {
        try {
            BlockTrace.begin(9887);
            this.nativeSetExpressMat25To47(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9887);
        }
    }

    public void setFaceId(int v) {
        try {
            BlockTrace.begin(9894);
            this.nativeSetFaceID(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9894);
        }
    }

    /**
     * A plain boolean flag, sent to native code as a Java boolean.
     */
    public void setHasFace3DReconstructorData(boolean v) {
        try {
            BlockTrace.begin(9896);
            this.nativeSetHasFace3DReconstructorData(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9896);
        }
    }

    public void setIdentity35(long v) {
        try {
            BlockTrace.begin(9888);
            this.nativeSetIdentity35(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9888);
        }
    }

    public void setImagePoint2D(long v) {
        try {
            BlockTrace.begin(9883);
            this.nativeSetImagePoint2D(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9883);
        }
    }

    /**
     * Takes an int value, unlike the address-taking setters around it.
     */
    public void setLandMark(int v) {
        try {
            BlockTrace.begin(9892);
            this.nativeSetLandMark(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9892);
        }
    }

    public void setMatToImage(long v) {
        try {
            BlockTrace.begin(9890);
            this.nativeSetMatToImage(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9890);
        }
    }

    /**
     * The public name's casing differs from nativeSetMatToNDC. JNI binds by the native
     * declaration, so only the public name can be renamed freely.
     */
    public void setMatToNdc(long v) {
        try {
            BlockTrace.begin(9891);
            this.nativeSetMatToNDC(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9891);
        }
    }

    /**
     * Sets the count that getMeshTriangle reads back.
     */
    public void setMeshTriangle(int v) {
        try {
            BlockTrace.begin(9875);
            this.nativeSetMeshTriangle(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9875);
        }
    }

    /**
     * Sets the count that getMeshVertex reads back. It is sent apart from any vertex buffer
     * address, so the two are not checked against each other.
     */
    public void setMeshVertex(int v) {
        try {
            BlockTrace.begin(9877);
            this.nativeSetMeshVertex(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9877);
        }
    }

    /**
     * The int is passed through as it is; no range check is made in Java.
     */
    public void setMode(int v) {
        try {
            BlockTrace.begin(9893);
            this.nativeSetMode(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9893);
        }
    }

    /**
     * Bound to nativeSetReconstructVertexs. JNI binds by that native name, not by this public one.
     */
    public void setReconstructVertexes(long v) {
        try {
            BlockTrace.begin(9879);
            this.nativeSetReconstructVertexs(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9879);
        }
    }

    public void setTextureCoordinates(long v) {
        try {
            BlockTrace.begin(9880);
            this.nativeSetTextureCoordinates(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9880);
        }
    }

    public void setTriangleIndex(long v) {
        try {
            BlockTrace.begin(9881);
            this.nativeSetTriangleIndex(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9881);
        }
    }

    public void setVertexNormals(long v) {
        try {
            BlockTrace.begin(9882);
            this.nativeSetVertexNormals(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9882);
        }
    }

    public void setWithLips(boolean v) {
        try {
            BlockTrace.begin(9895);
            this.nativeSetWithLips(this.instanceHandle, v);
        } finally {
            BlockTrace.end(9895);
        }
    }
}

package com.renvozo.mtlab.filteronlinegl.render;

import androidx.annotation.WorkerThread;

import com.nordadex.apm.trace.BlockTrace;

/***
 * 柚子调色滤镜
 *
 */
public class MTPomeloFilter {

    /**
     * Stays 0 until create() succeeds, goes back to 0 on release(), and every render or setter call
     * checks it first.
     */
    private long nativeHandle = 0;

    private native long nCreate();

    private native int nRenderToOutTexture(long handle, int inputTexture, int outTexture, int width, int height, int rotate, int mirrorDirect);

    private native void nSetFilterAlpha(long handle, float alpha, int bgEnable);

    private native void nSetHSLAlpha(long handle, float alphaH, float alphaS, float alphaL, int bgEnable);

    private native void nFinalizer(long handle);

    @WorkerThread
    public void create() {
        try {
            BlockTrace.begin(10313);
            try {
                nativeHandle = nCreate();
            } catch (UnsatisfiedLinkError error) {
                error.printStackTrace();
            }
        } finally {
            BlockTrace.end(10313);
        }
    }

    public int renderToTexture(int inputTexture, int outTexture, int width, int height, int rotate, int mirrorDirect) {
        try {
            BlockTrace.begin(10317);
            // Returns 0 without rendering when create() has not set a handle.
            return this.nativeHandle != 0L ? this.nRenderToOutTexture(this.nativeHandle, inputTexture, outTexture, width, height, rotate, mirrorDirect) : 0;
        } finally {
            BlockTrace.end(10317);
        }
    }

    public void setFilterAlpha(float alpha, int bgEnable) {
        try {
            BlockTrace.begin(10315);
            if (this.nativeHandle != 0) {
                this.nSetFilterAlpha(this.nativeHandle, alpha, bgEnable);
            }
        } finally {
            BlockTrace.end(10315);
        }
    }

    public void setHslAlpha(float alphaH, float alphaS, float alphaL, int bgEnable) {
        try {
            BlockTrace.begin(10316);
            if (this.nativeHandle != 0) {
                this.nSetHSLAlpha(this.nativeHandle, alphaH, alphaS, alphaL, bgEnable);
            }
        } finally {
            BlockTrace.end(10316);
        }
    }

    /**
     * Frees the native filter now, on the calling thread, which holds the GL context it was created
     * on; finalize then passes 0.
     */
    public void release() {
        if (this.nativeHandle != 0) {
            nFinalizer(nativeHandle);
            nativeHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            BlockTrace.begin(10314);
            try {
                // Called with whatever handle is held, including 0 when create() never ran or
                // failed or release() freed it. super.finalize() runs even if this throws.
                nFinalizer(nativeHandle);
            } finally {
                super.finalize();
            }
        } finally {
            BlockTrace.end(10314);
        }
    }
}

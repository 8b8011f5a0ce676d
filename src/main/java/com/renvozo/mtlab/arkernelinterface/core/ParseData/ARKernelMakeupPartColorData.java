/*
 * Wraps a native makeup-color object reached through a long handle, and mirrors its alpha, opacity
 * and RGBA in Java fields. One constructor creates a new native object; the other adopts an
 * existing handle and copies its values. The alpha, opacity and RGBA getters re-read native state
 * and refresh the mirror, while the opacity and RGBA setters write both sides. release frees the
 * native object once, guarded by the released flag, and finalize calls it if the owner did not.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParseData;

import com.renvozo.mtlab.loader.NativeLoader;
import com.nordadex.apm.trace.BlockTrace;

public class ARKernelMakeupPartColorData extends NativeLoader {
    private final long nativeHandle;
    /**
     * Kept only on the Java side; no native call reads or writes it, so it starts at 0 even for an
     * adopted handle.
     */
    private long colorId = 0L;
    private int alpha = 100;
    private float opacity = 1.0F;
    private float[] rgba = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
    /**
     * Set once release has run, so the native object is freed at most once, whether that happens
     * through release or finalize.
     */
    private boolean released = false;

    public ARKernelMakeupPartColorData() {
        this.nativeHandle = nCreate();
    }

    /**
     * Seeds the mirrored alpha, RGBA and opacity from the adopted native object; colorId is not
     * read from native.
     */
    public ARKernelMakeupPartColorData(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        this.alpha = nGetMakeupColorAlpha(nativeHandle);
        this.rgba = nGetMakeupColorRGBA(nativeHandle);
        this.opacity = nGetMakeupColorOpacity(nativeHandle);
    }

    private static native long nCreate();

    private static native void nFinalizer(long handle);

    private static native int nGetMakeupColorAlpha(long handle);

    private static native float nGetMakeupColorOpacity(long handle);

    private static native float[] nGetMakeupColorRGBA(long handle);

    private static native boolean nHaveColor(long handle);

    private static native void nSetMakeupColorAlpha(long handle, int alpha);

    private static native void nSetMakeupColorOpacity(long handle, float opacity);

    private static native void nSetMakeupColorRGBA(long handle, float[] rgba);

    public void release() {
        try {
            BlockTrace.begin(10187);
            // A repeat call returns at once, and the finally block still closes the trace block.
            if (this.released) {
                return;
            }
            nFinalizer(this.nativeHandle);
            this.released = true;
        } finally {
            BlockTrace.end(10187);
        }
    }

    public int getAlpha() {
        try {
            BlockTrace.begin(10181);
            // The assignment inside the return refreshes the cached field with the native value
            // before handing it back.
            return this.alpha = nGetMakeupColorAlpha(this.nativeHandle);
        } finally {
            BlockTrace.end(10181);
        }
    }

    public long getColorId() {
        try {
            BlockTrace.begin(10179);
            return this.colorId;
        } finally {
            BlockTrace.end(10179);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            BlockTrace.begin(10188);
            try {
                // Releases only if the owner never called release, which keeps the handle from
                // being freed twice; super.finalize runs even if release throws.
                if (!this.released) {
                    this.release();
                }
            } finally {
                super.finalize();
            }
        } finally {
            BlockTrace.end(10188);
        }

    }

    public float getOpacity() {
        try {
            BlockTrace.begin(10184);
            return this.opacity = nGetMakeupColorOpacity(this.nativeHandle);
        } finally {
            BlockTrace.end(10184);
        }
    }

    public float[] getRgba() {
        try {
            BlockTrace.begin(10182);
            return this.rgba = nGetMakeupColorRGBA(this.nativeHandle);
        } finally {
            BlockTrace.end(10182);
        }
    }

    public boolean hasColor() {
        try {
            BlockTrace.begin(10186);
            return nHaveColor(this.nativeHandle);
        } finally {
            BlockTrace.end(10186);
        }
    }

    public void setColorId(long colorId) {
        try {
            BlockTrace.begin(10180);
            this.colorId = colorId;
        } finally {
            BlockTrace.end(10180);
        }
    }

    public void setOpacity(float opacity) {
        try {
            BlockTrace.begin(10185);
            this.opacity = opacity;
            nSetMakeupColorOpacity(this.nativeHandle, opacity);
        } finally {
            BlockTrace.end(10185);
        }
    }

    public void setRgba(float[] rgba) {
        try {
            BlockTrace.begin(10183);
            // Native is updated before the field, so if the native call throws, the field keeps
            // its old array; on success it holds the caller's own array reference.
            nSetMakeupColorRGBA(this.nativeHandle, rgba);
            this.rgba = rgba;
        } finally {
            BlockTrace.end(10183);
        }
    }
}

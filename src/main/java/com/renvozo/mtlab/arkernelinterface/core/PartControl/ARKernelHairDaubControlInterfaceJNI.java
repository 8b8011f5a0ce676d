/*
 * Forwards each public call to a matching private native method, passing the inherited handle
 * field with the caller's arguments. Each call sits inside a BlockTrace begin/end pair whose end
 * runs in a finally, even when the native call throws. No state is kept here: brush size, model,
 * scale, translation, viewport and mask files all stay on the native side.
 */
package com.renvozo.mtlab.arkernelinterface.core.PartControl;

import com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.nordadex.apm.trace.BlockTrace;

public class ARKernelHairDaubControlInterfaceJNI extends ARKernelPartControlInterfaceJNI {
    /**
     * The instance value goes unchanged to the superclass constructor, and every native call after
     * that uses the inherited handle.
     */
    public ARKernelHairDaubControlInterfaceJNI(long nativeInstance) {
        super(nativeInstance);
    }

    private native void nativeAddTranslate(long handle, int x, int y);

    /**
     * The viewport rectangle and degree are forwarded as they are; no range or sign check happens
     * on the Java side.
     */
    private native void nativeDisplay(long handle, int x, int y, int width, int height, int degree);

    private native void nativeLoadHairMask(long handle, String path);

    private native void nativeSaveHairMask(long handle, String path);

    private native void nativeSetBrushSize(long handle, int size);

    private native void nativeSetDaubModel(long handle, int model);

    private native void nativeSetHairMakingupInfo(long handle, long plistDataHandle);

    private native void nativeSetScale(long handle, float scale);

    private native void nativeSetTranslate(long handle, int x, int y);

    public void addTranslate(int x, int y) {
        try {
            BlockTrace.begin(10194);
            this.nativeAddTranslate(this.handle, x, y);
        } finally {
            BlockTrace.end(10194);
        }
    }

    public void display(int x, int y, int width, int height, int degree) {
        try {
            BlockTrace.begin(10192);
            this.nativeDisplay(this.handle, x, y, width, height, degree);
        } finally {
            BlockTrace.end(10192);
        }
    }

    /**
     * The path reaches native exactly as given, with no null or emptiness check here; saveHairMask
     * behaves the same way.
     */
    public void loadHairMask(String path) {
        try {
            BlockTrace.begin(10196);
            this.nativeLoadHairMask(this.handle, path);
        } finally {
            BlockTrace.end(10196);
        }
    }

    public void saveHairMask(String path) {
        try {
            BlockTrace.begin(10197);
            this.nativeSaveHairMask(this.handle, path);
        } finally {
            BlockTrace.end(10197);
        }
    }

    public void setBrushSize(int size) {
        try {
            BlockTrace.begin(10190);
            this.nativeSetBrushSize(this.handle, size);
        } finally {
            BlockTrace.end(10190);
        }
    }

    public void setDaubModel(int model) {
        try {
            BlockTrace.begin(10189);
            this.nativeSetDaubModel(this.handle, model);
        } finally {
            BlockTrace.end(10189);
        }
    }

    /**
     * Sends the handle of the given plist-data object, not the object itself; a null argument
     * throws NullPointerException before any native call is made.
     */
    public void setHairMakingupInfo(ARKernelPlistDataInterfaceJNI arKernelPlistDataInterfaceJNI) {
        try {
            BlockTrace.begin(10191);
            this.nativeSetHairMakingupInfo(this.handle, arKernelPlistDataInterfaceJNI.getHandle());
        } finally {
            BlockTrace.end(10191);
        }
    }

    public void setScale(float sacle) {
        try {
            BlockTrace.begin(10193);
            this.nativeSetScale(this.handle, sacle);
        } finally {
            BlockTrace.end(10193);
        }
    }

    public void setTranslate(int x, int y) {
        try {
            BlockTrace.begin(10195);
            this.nativeSetTranslate(this.handle, x, y);
        } finally {
            BlockTrace.end(10195);
        }
    }
}

/*
 * Wraps a native effect-configuration object held as a long handle. Nearly every public method
 * passes the current handle to a matching native method and returns its result. invalidate() and
 * detach() set the handle to 0. detach() also drops the cached custom-parameter map.
 * getPartControls() turns native part handles into Java wrappers, picking a subclass from each
 * part's reported type. getCustomParamMap() is the only method here that checks for a zero handle
 * before calling native code.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelHairDaubControlInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;
import com.renvozo.mtlab.jni.NativeBaseClass;

import java.util.HashMap;
import java.util.Map;

public class ARKernelPlistDataInterfaceJNI extends NativeBaseClass {
    /**
     * isNeedDataRequireType sends ordinal(), so the declaration order is the numbering the native
     * side receives. Inserting or moving a constant shifts every later value.
     */
    public enum DataRequireType {
        DataRequire_None,
        DataRequire_Gender,
        DataRequire_Face,
        DataRequire_FaceTrigger,
        DataRequire_Hand,
        DataRequire_HandTrigger,
        DataRequire_HairSegment,
        DataRequire_BodySegment,
        DataRequire_TouchListener,
        DataRequire_Face3DReconstructorV1,
        DataRequire_Face3DReconstructorV2,
        DataRequire_SlamMatrix,
        DataRequire_SlamPlane,
        DataRequire_GyroscopeQuaternionData,
        DataRequire_Body,
        DataRequire_SkySegment,
        DataRequire_Animal,
        DataRequire_PosEstimator,
        DataRequire_FacePosEstimator,
        DataRequire_Ear,
        DataRequire_Neck,
        DataRequire_ARKitFaceID,
        DataRequire_OriginImageRGBA,
        DataRequire_Voice
    }

    /**
     * A value of 0 means this wrapper is bound to no native object.
     */
    private long handle = 0;
    /**
     * A lazy cache filled by getCustomParamMap and cleared only by detach().
     */
    private Map<String, String> customParams;


    /**
     * Binds to a handle that already exists; the constructor does not call nativeCreateInstance.
     */
    public ARKernelPlistDataInterfaceJNI(long handle) {
        this.handle = handle;
        customParams = null;
    }

    private native void nativeControlResetState(long handle);

    private native void nativeCopy(long handle, long handle2);

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long handle);

    private native Object[] nativeGetCustomParamMap(long handle);

    private native int nativeGetDefaultAlpha(long handle);

    private native boolean nativeGetIsNeedDataRequireType(long handle, int type);

    private native int nativeGetLayer(long handle);

    private native long[] nativeGetPartControl(long handle);

    private native boolean nativeHasBGM(long handle);

    private native boolean nativeIsApply(long handle);

    private native boolean nativeIsParseSuccess(long handle);

    private native boolean nativeIsPrepare(long handle);

    private native boolean nativeIsSpecialFacelift(long handle);

    private native boolean nativeIsSpecialMakeup(long handle);

    private native void nativePauseBGM(long handle);

    private native void nativePlayBGM(long handle);

    private native boolean nativePrepare(long handle);

    private native void nativeRelease(long handle);

    private native void nativeReplayBGM(long handle);

    private native void nativeResetState(long handle);

    private native void nativeSetApply(long handle, boolean apply);

    private native void nativeSetLayer(long handle, int layer);

    private native void nativeStopBGM(long handle);

    public long getHandle() {
        return this.handle;
    }

    /**
     * Drops the handle after the kernel deleted the configuration, so this wrapper no longer
     * reaches the freed native object.
     */
    public void invalidate() {
        this.handle = 0;
    }

    public void resetState() {
        nativeResetState(this.handle);
    }

    public boolean isPrepare() {
        return nativeIsPrepare(this.handle);
    }

    public boolean prepare() {
        return nativePrepare(this.handle);
    }

    public boolean isParseSuccess() {
        return nativeIsParseSuccess(this.handle);
    }

    public void setApply(boolean apply) {
        nativeSetApply(this.handle, apply);
    }

    public boolean isApply() {
        return nativeIsApply(this.handle);
    }

    /**
     * Clearing the cache as well means that later getCustomParamMap calls return null instead of
     * stale entries.
     */
    public void detach() {
        this.handle = 0;
        this.customParams = null;
    }

    public int getLayer() {
        return nativeGetLayer(this.handle);
    }

    @Deprecated
    public void copyFrom(long handle2) {
        nativeCopy(this.handle, handle2);
    }

    @Deprecated
    public void release() {
        nativeRelease(this.handle);
    }

    public void playBGM() {
        nativePlayBGM(this.handle);
    }

    public void replayBGM() {
        nativeReplayBGM(this.handle);
    }

    public void pauseBGM() {
        nativePauseBGM(this.handle);
    }

    public void stopBGM() {
        nativeStopBGM(this.handle);
    }

    public boolean hasBGM() {
        return nativeHasBGM(this.handle);
    }

    public void setLayer(int layer) {
        nativeSetLayer(this.handle, layer);
    }

    /**
     * Passes the enum's ordinal, not a stored code; see DataRequireType.
     */
    public boolean isNeedDataRequireType(DataRequireType requireType) {
        return nativeGetIsNeedDataRequireType(this.handle, requireType.ordinal());
    }

    /**
     * Returns null, not an empty array, when the native side reports no parts. Each returned
     * wrapper shares its handle with the native part.
     */
    public ARKernelPartControlInterfaceJNI[] getPartControls() {
        long[] handles = nativeGetPartControl(this.handle);
        int count = handles.length;
        if (count <= 0) {
            return null;
        }
        ARKernelPartControlInterfaceJNI[] actors = new ARKernelPartControlInterfaceJNI[count];
        // This probe wrapper starts with handle 0, is repointed at each part in turn, and is never
        // returned.
        ARKernelPartControlInterfaceJNI actorTmp = new ARKernelPartControlInterfaceJNI(0);
        for (int i = 0; i < count; i++) {
            // Reuse one wrapper to read each part's type before creating the matching subclass
            actorTmp.setHandle(handles[i]);
            // The type chooses the subclass: 1 maps to the static part wrapper, 110 to the
            // hair-daub wrapper, and any other value to the base class. For example, types {1, 7}
            // yield a static wrapper, then a base wrapper.
            switch (actorTmp.getPartType()) {
                case 1:
                    actors[i] = new ARKernelStaticPartControlInterfaceJNI(handles[i]);
                    break;
                case 110:
                    actors[i] = new ARKernelHairDaubControlInterfaceJNI(handles[i]);
                    break;
                default:
                    actors[i] = new ARKernelPartControlInterfaceJNI(handles[i]);
                    break;
            }

        }
        return actors;
    }

    public boolean isSpecialFacelift() {
        return nativeIsSpecialFacelift(this.handle);
    }

    public boolean isSpecialMakeup() {
        return nativeIsSpecialMakeup(this.handle);
    }

    public void resetControlState() {
        nativeControlResetState(this.handle);
    }

    public int getDefaultAlpha() {
        return nativeGetDefaultAlpha(this.handle);
    }


    /**
     * Returns the same mutable map on every call until detach(), or null once the handle is 0.
     */
    public Map<String, String> getCustomParamMap() {
        long currentHandle = this.handle;
        if (currentHandle == 0) {
            return null;
        }
        // The map is built only once, even if it comes out empty, so later native changes are not
        // re-read.
        if (this.customParams == null) {
            this.customParams = new HashMap<String, String>();
            // Native side returns keys and values interleaved
            Object[] array = nativeGetCustomParamMap(currentHandle);
            // Entries come in key, value pairs, so {"a","1","b","2"} becomes {a=1, b=2}. A null or
            // odd-length array leaves the cached map empty.
            if (array != null && array.length % 2 == 0) {
                for (int i = 0; i < array.length - 1; i += 2) {
                    this.customParams.put((String) array[i], (String) array[i + 1]);
                }
            }
        }

        return this.customParams;
    }
}

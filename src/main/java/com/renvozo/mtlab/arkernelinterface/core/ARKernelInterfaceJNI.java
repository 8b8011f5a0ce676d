/*
 * Wraps one native AR kernel instance behind a long handle: the constructor creates it, every
 * public method passes it to a matching native method, and finalize destroys it. Each public
 * method brackets its work between BlockTrace.enter and BlockTrace.exit with the same number. The
 * exit call sits in a finally block, so it runs on a normal return and when the native call
 * throws. Apart from the handle, the only Java-side state is an array of part-control wrappers,
 * which loadPartControls rebuilds from native handles after each reload method. Configuration
 * parsing, error-cache reads and makeup setup create or accept other wrapper objects that carry
 * their own native handles.
 */
package com.renvozo.mtlab.arkernelinterface.core;

import com.renvozo.mtlab.jni.NativeBaseClass;
import com.renvozo.mtlab.arkernelinterface.callback.ARKernelCallback;
import com.renvozo.mtlab.arkernelinterface.callback.ARKernelCallbackPartCallback;
import com.renvozo.mtlab.arkernelinterface.core.ErrorData.ARKernelErrorData;
import com.renvozo.mtlab.arkernelinterface.core.ParseData.ARKernelMakeupPartColorData;
import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelHairDaubControlInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;
import com.nordadex.apm.trace.BlockTrace;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * The handle is set once in the constructor and no shown method assigns it again, so one Java
 * object stays bound to one native instance for its whole life.
 */
public class ARKernelInterfaceJNI extends NativeBaseClass {
    /**
     * Plain int constants with values 0 through 3. The nested class has no state and only groups
     * these values under one name.
     */
    public static class SlamMode {
        public static final int STATE_0 = 0;
        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
        public static final int STATE_3 = 3;
    }

    /**
     * Int constants numbered 1 through 8, with no zero entry. As with the other nested classes,
     * nothing here checks a value passed to a native method.
     */
    public static class MakeupType {
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
        public static final int TYPE_5 = 5;
        public static final int TYPE_6 = 6;
        public static final int TYPE_7 = 7;
        public static final int TYPE_8 = 8;
    }

    /**
     * KIND_NONE, -1, is the same value the one-argument parserConfiguration passes as paramKind.
     * That overload therefore acts like the four-argument one called with empty names and
     * KIND_NONE.
     */
    public static class ParamKind {
        public static final int KIND_NONE = -1;
        public static final int KIND_0 = 0;
        public static final int KIND_1 = 1;
        public static final int KIND_2 = 2;
        public static final int KIND_3 = 3;
        public static final int KIND_4 = 4;
    }

    /**
     * Three int constants, 0 to 2, grouped as a namespace with no behaviour of their own.
     */
    public static class PixControlState {
        public static final int STATE_0 = 0;
        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
    }

    /**
     * Two int constants, 0 and 1, grouped the same way as the classes above.
     */
    public static class ImageMode {
        public static final int STATE_0 = 0;
        public static final int STATE_1 = 1;
    }

    /**
     * Pointer to the native instance, stored as a long. It is 0 only before the constructor body
     * runs. Every native wrapper reads it, and finalize passes it to nativeDestroyInstance.
     */
    private long m_handle = 0;
    /**
     * Null until a reload builds it, and set back to null when the native side reports no loaded
     * parts. Slot i wraps the i-th handle returned by nativeGetLoadedPartControl.
     */
    private ARKernelPartControlInterfaceJNI[] m_partControls = null;

    /**
     * The field initializer has already set m_handle to 0 when the body runs, so the check passes
     * and exactly one native instance is created per Java object.
     */
    public ARKernelInterfaceJNI() {
        if (m_handle == 0) {
            m_handle = nativeCreateInstance();
        }
    }

    /**
     * The garbage collector runs this when it reclaims the object. The native instance is
     * destroyed first, and super.finalize sits in an inner finally so it still runs if destruction
     * throws. The trace exit sits in the outer finally. release leaves m_handle untouched, so
     * destruction here takes place whether or not release was called.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            BlockTrace.enter(9973);
            try {
                nativeDestroyInstance(m_handle);
            } finally {
                super.finalize();
            }
        } finally {
            BlockTrace.exit(9973);
        }
    }

    /**
     * Every instance native method below takes the instance handle as its first argument, and the
     * public wrappers always pass m_handle there.
     */
    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long handle);

    private native boolean nativeLoadPublicParamConfiguration(long handle, String jsonPath);

    /**
     * Returns a handle to parsed configuration data; both public parserConfiguration overloads
     * wrap it in a new ARKernelPlistDataInterfaceJNI.
     */
    private native long nativeParserConfiguration(long handle, final String jsonPath, String jsonSubName, String filterName, int paramKind);

    private native long nativeGenCorePlistData(long handle);

    private native void nativeChangeEachFaceMakeupByOrder(long handle);

    private native int nativeGetCurrentMakeupCount(long handle);

    private native void nativeSetInternalTimerType(long handle, int timerType);

    private native void nativeSetOutsideDeltaTime(long handle, float dt);

    private native void nativeRelease(long handle);

    private native boolean nativeReloadPartDefault(long handle);

    private native boolean nativeReloadPartControl(long handle);

    private native boolean nativeUnloadPart(long handle);

    /**
     * Returns one handle per part currently loaded in the native instance; loadPartControls turns
     * these into Java wrappers in the same order.
     */
    private native long[] nativeGetLoadedPartControl(long handle);

    private native void nativePlayMusic(long handle);

    private native void nativeCacheMusicState(long handle);

    private native void nativeResumeMusicState(long handle);

    private native void nativeStopMusic(long handle);

    private native void nativePauseMusic(long handle);

    private native void nativeSetMusicEnable(long handle, boolean enable);

    private native void nativeSetMusicVolume(long handle, float volume);

    private native void nativeStartRecord(long handle);

    private native void nativeStopRecord(long handle);

    @Deprecated
    private native void nativeStartCameraPreview(long handle);

    @Deprecated
    private native void nativeStopCameraPreview(long handle);

    private native void nativeStateChange(long handle, int state);

    private native void nativeOpenErrorService(long handle, boolean needOpen);

    private native int nativeGetTotalFaceState(long handle);

    private native boolean nativeNeedNeckDetect(long handle);

    private native boolean nativeNeedOriginImageRgbaData(long handle);

    private native void nativeClearErrorCache(long handle);

    private native boolean nativeHasErrorCache(long handle);

    private native void nativeErrorCacheLock(long handle);

    /**
     * Returns handles to the cached error entries. getErrorCache calls it only between
     * nativeErrorCacheLock and nativeErrorCacheUnlock.
     */
    private native long[] nativeGetErrorCache(long handle);

    private native void nativeErrorCacheUnlock(long handle);

    private native int nativeGetResult(long handle);

    private native void nativeUpdateCacheData(long handle);

    private native boolean nativeIsSupportOpenGLES30(long handle);

    private native boolean nativeIsSupportMSAA(long handle);

    private native boolean nativeIsSupportMipmap(long handle);

    private native boolean nativeIsSupportPhysics(long handle);

    private native boolean nativeIsSupportShaderFramebufferFetch(long handle);

    private native void nativeSetIsEnableOpenGLES30(long handle, boolean isEnable);

    private native void nativeSetIsEnableMSAA(long handle, boolean isEnable);

    private native void nativeSetIsEnableMakeupAdvanced(long handle, boolean isEnable);

    private native void nativeSetIsEnableMipmap(long handle, boolean isEnable);

    private native void nativeSetIsEnablePhysics(long handle, boolean isEnable);

    private native void nativeSetIsEnableShaderFramebufferFetch(long handle, boolean isEnable);

    private native void nativeSetIsSyncToTextureOut(long handle, boolean isSync);

    private native void nativeInitialize(long handle);

    private native void nativeInitializeWithNoOpenGLContext(long handle);

    private native boolean nativeOnDrawFrame(long handle, int srcTexture, int dstTexture, int srcFramebuffer, int dstFramebuffer, int width, int height);

    private native void nativeOnTouchBegin(long handle, float x, float y, int fingerId);

    private native void nativeOnTouchMove(long handle, float x, float y, int fingerId);

    private native void nativeOnTouchEnd(long handle, float x, float y, int fingerId);

    private native void nativeSetNativeFaceData(long handle, long nativeFaceData);

    private native void nativeSetNativeHandData(long handle, long nativeHandData);

    private native void nativeSetNativeBodyData(long handle, long nativeBodyData);

    private native void nativeSetNativeVoiceData(long handle, long nativeVoiceData);

    private native void nativeSetNativeAnimalData(long handle, long nativeAnimalData);

    private native void nativeSetNativeFace2DReconstructorData(long handle, long nativeFace2DReconstructorData);

    private native void nativeSetNativeFace3DReconstructorData(long handle, long nativeFace3DReconstructorData);

    private native boolean nativeNeedFaceDetect(long handle);

    private native boolean nativeNeedFacePosEstimator(long handle);

    private native boolean nativeNeedAgeDetect(long handle);

    private native boolean nativeNeedGenderDetect(long handle);

    private native boolean nativeNeedRaceDetect(long handle);

    private native boolean nativeNeedBodyDetect(long handle);

    private native boolean nativeNeedBodySegment(long handle);

    private native boolean nativeNeedSkySegment(long handle);

    private native boolean nativeNeedHairSegment(long handle);

    private native boolean nativeNeedGyroscopeQuaternionData(long handle);

    private native boolean nativeNeedSlamMatrixDetect(long handle);

    private native boolean nativeNeedSlamPlaneDetect(long handle);

    private native boolean nativeNeedHandDetect(long handle);

    private native boolean nativeNeedMultiHandDetect(long handle);

    private native boolean nativeNeedTouchListener(long handle);

    private native boolean nativeNeedVoiceDetect(long handle);

    private native boolean nativeNeedAnimalDetect(long handle);

    private native boolean nativeNeedEarDetect(long handle);

    private native boolean nativeNeedFace3DReconstructor(long handle);

    private native void nativeSetDeviceLogicPixel(long handle, int width, int height);

    private native void nativeSetDevicePhysicPixel(long handle, int width, int height);

    private native void nativeSetSlamDataSource(long handle, int sourceType);

    private native void nativeSetSlamProjectMatrix(long handle, float[] matrix);

    private native void nativeSetSlamViewMatrix(long handle, float[] matrix);

    private native void nativeSetGyroscopeQuaternionData(long handle, float w, float x, float y, float z);

    private native void nativeSetBodySegmentMask(long handle, int segDataWidth, int segDataHeight, int texture);

    private native void nativeSetSkySegmentMask(long handle, int segDataWidth, int segDataHeight, int texture);

    private native void nativeSetHairSegmentMask(long handle, int segDataWidth, int segDataHeight, int texture);

    private native void nativeSetEraserSegmentMask(long handle, int segDataWidth, int segDataHeight, int texture);

    private native void nativeSetAllPartsAlpha(long handle, float alpha);

    /**
     * The byte[] and ByteBuffer forms take the same image data. The ByteBuffer forms are reached
     * only through wrappers that reject non-direct buffers.
     */
    private native void nativeSetSourceRGBAData(long handle, byte[] dataBuf, int dataWidth, int dataHeight);

    private native void nativeSetSourceRGBADataWithByteBuffer(long handle, ByteBuffer byteBuffer, int dataWidth, int dataHeight);

    private native void nativeSetPreviewGrayData(long handle, byte[] dataBuf, int dataWidth, int dataHeight, int stride, int cameraRotation);

    private native void nativeSetPreviewGrayDataWithByteBuffer(long handle, ByteBuffer byteBuffer, int dataWidth, int dataHeight, int stride, int cameraRotation);

    /**
     * Declared static, so JNI hands it the class rather than this object; the explicit handle
     * argument is its only link to the native instance.
     */
    private static native void nativeSetARCoreAugmentedFaceData(long handle, FloatBuffer[] vertexBuffers, FloatBuffer[] triangleIndicesBuffers, FloatBuffer[] uv0Buffers,
                                                               ShortBuffer[] triangleIndices16Buffers, float[] pose, int currentFaceCount);

    private native void nativeMakeupAdvancedInitialOnImageLoaded(long handle, byte[] pImage, int nImageWidth, int nImageHeight, byte[] pRawImage, int nRawImageWidth,
                                                                 int nRawImageHeight);

    private native void nativeMakeupAdvancedInitialOnImageLoadedWithByteBuffer(long handle, ByteBuffer pImage, int nImageWidth, int nImageHeight, ByteBuffer pRawImage,
                                                                               int nRawImageWidth, int nRawImageHeight);

    private native void nativeSetValidRect(long handle, int left, int top, int right, int bottom, int imageWidth, int imageHeight);

    private native void nativeSetPreviewResolution(long handle, int width, int height);

    private native void nativeSetPreviewSize(long handle, int width, int height);

    private native void nativeSetViewSize(long handle, int width, int height);

    private native void nativeSetDeviceIsFrontCamera(long handle, boolean isFrontCamera);

    private native void nativeSetDeviceOrientationType(long handle, int orientationType);

    private native void nativeSetCurrentRenderIsForImageCapture(long handle, boolean isForImageCapture);

    /**
     * Like nativeSetARCoreAugmentedFaceData, these callback and undo natives are static and reach
     * the instance only through the handle argument.
     */
    private static native void nativeSetCallbackObject(long handle, ARKernelCallback arkernelcallback);

    private static native void nativeSetCallbackPartCallbackObject(long handle, ARKernelCallbackPartCallback partcallback);

    private static native void nativeClearCallbackObject(long handle);

    private static native void nativeClearCallbackPartCallbackObject(long handle);

    private static native void nativeUndoDrawForAll(long handle);

    private static native void nativeUndoDrawForOnce(long handle);

    private static native void nativePostMessage(long handle, String key, String content);

    private static native void nativeEnableMemoryDetect(long handle, boolean enabled);

    private static native long nativeGetMemoryUsage(long handle);

    /**
     * Brings m_partControls in line with the parts the native instance has loaded. When the array
     * length already matches the native count, existing wrappers are re-pointed; otherwise every
     * slot gets a new wrapper. The wrapper class is chosen from the native part type, so callers
     * can cast static and hair-daub entries to their specific control interfaces.
     */
    private void loadPartControls() {
        try {
            BlockTrace.enter(9989);
            long[] partControlHandles = nativeGetLoadedPartControl(m_handle);
            final int count = partControlHandles.length;
            // With no loaded parts the array is cleared, so getPartControls returns null rather
            // than an empty array.
            if (count <= 0) {
                m_partControls = null;
                return;
            }

            // Same-length case: each non-null wrapper keeps its object and its class and only
            // receives the new handle at its index. Only null slots get a newly typed wrapper. For
            // example, with three wrappers from the previous reload and three new handles, all
            // three objects are reused and each points at the handle in its slot.
            if (m_partControls != null && m_partControls.length == count) {
                int i = 0;
                while (i < count) {
                    if (m_partControls[i] != null) {
                        final ARKernelPartControlInterfaceJNI inOut = m_partControls[i];
                        inOut.setHandle(partControlHandles[i]);
                    } else {
                        // This probe wrapper starts at handle 0 and is pointed at the handle only
                        // to read getPartType. The typed wrapper stored in the array is a separate
                        // object built with the same handle.
                        final ARKernelPartControlInterfaceJNI independenceControl = new ARKernelPartControlInterfaceJNI(0);
                        independenceControl.setHandle(partControlHandles[i]);
                        final int type = independenceControl.getPartType();
                        // Part type 1 is a static part, 110 a hair daub part
                        if (type == 1) {
                            m_partControls[i] = new ARKernelStaticPartControlInterfaceJNI(partControlHandles[i]);
                        } else if (type == 110) {
                            m_partControls[i] = new ARKernelHairDaubControlInterfaceJNI(partControlHandles[i]);
                        } else {
                            m_partControls[i] = new ARKernelPartControlInterfaceJNI(partControlHandles[i]);
                        }
                    }
                    i++;
                }
            } else {
                // Runs when no array exists yet or the count changed. For example, handles h0, h1,
                // h2 with part types 1, 110 and 7 produce a static wrapper, a hair-daub wrapper
                // and a plain ARKernelPartControlInterfaceJNI, in that order.
                m_partControls = new ARKernelPartControlInterfaceJNI[count];
                // One probe wrapper serves every iteration. setHandle re-points it on each pass,
                // and it is never stored in the array.
                final ARKernelPartControlInterfaceJNI independenceControl = new ARKernelPartControlInterfaceJNI(0);
                int i = 0;
                while (i < count) {
                    independenceControl.setHandle(partControlHandles[i]);
                    final int type = independenceControl.getPartType();
                    if (type == 1) {
                        m_partControls[i] = new ARKernelStaticPartControlInterfaceJNI(partControlHandles[i]);
                    } else if (type == 110) {
                        m_partControls[i] = new ARKernelHairDaubControlInterfaceJNI(partControlHandles[i]);
                    } else {
                        m_partControls[i] = new ARKernelPartControlInterfaceJNI(partControlHandles[i]);
                    }
                    i++;
                }
            }
        } finally {
            BlockTrace.exit(9989);
        }
    }

    /**
     * Exposes the raw native handle for code that needs to reference this instance. It refers to
     * the same native object that finalize later destroys.
     */
    public long getHandle() {
        try {
            BlockTrace.enter(9974);
            return m_handle;
        } finally {
            BlockTrace.exit(9974);
        }
    }

    /**
     * Returns the native success flag unchanged; no Java-side state records that a public
     * configuration was loaded.
     */
    public boolean loadPublicParamConfiguration(String jsonPath) {
        try {
            BlockTrace.enter(9977);
            return nativeLoadPublicParamConfiguration(m_handle, jsonPath);
        } finally {
            BlockTrace.exit(9977);
        }
    }

    /**
     * Passes empty sub-name and filter strings and paramKind -1 (ParamKind.KIND_NONE). Each call
     * wraps a newly returned handle; deleteConfiguration is the shown way to hand that data back
     * to the native instance.
     */
    public ARKernelPlistDataInterfaceJNI parserConfiguration(final String jsonPath) {
        try {
            BlockTrace.enter(9991);
            long handle = nativeParserConfiguration(m_handle, jsonPath, "", "", -1);
            return new ARKernelPlistDataInterfaceJNI(handle);
        } finally {
            BlockTrace.exit(9991);
        }
    }

    /**
     * Forwards all four arguments unchanged. paramKind is not range-checked here, so any int, not
     * only the ParamKind constants, reaches native code.
     */
    public ARKernelPlistDataInterfaceJNI parserConfiguration(final String jsonPath, String jsonSubName, String filterName, int paramKind) {
        try {
            BlockTrace.enter(9992);
            long handle = nativeParserConfiguration(m_handle, jsonPath, jsonSubName, filterName, paramKind);
            return new ARKernelPlistDataInterfaceJNI(handle);
        } finally {
            BlockTrace.exit(9992);
        }
    }

    /**
     * Same pattern as parserConfiguration, but the returned handle is wrapped in
     * ARKernelMakeupPartColorData instead of a plist wrapper.
     */
    public ARKernelMakeupPartColorData parserMakeupPartColorConfiguration(final String jsonPath) {
        try {
            BlockTrace.enter(9993);
            long handle = nativeParserMakeupPartColorConfiguration(m_handle, jsonPath);
            return new ARKernelMakeupPartColorData(handle);
        } finally {
            BlockTrace.exit(9993);
        }
    }

    private native long nativeParserMakeupPartColorConfiguration(long handle, String jsonPath);

    /**
     * The plist handle is read before invalidate, so the native side receives the live handle.
     * Invalidating afterwards marks the Java wrapper as no longer backed. A null plist throws
     * NullPointerException before any native call.
     */
    public void deleteConfiguration(final ARKernelPlistDataInterfaceJNI plist) {
        try {
            BlockTrace.enter(9994);
            nativeDeleteConfiguration(m_handle, plist.getHandle());
            plist.invalidate();
        } finally {
            BlockTrace.exit(9994);
        }
    }

    private native void nativeDeleteConfiguration(long handle, long handleEx);

    @Deprecated
    public ARKernelPlistDataInterfaceJNI genCorePlistData() {
        try {
            BlockTrace.enter(9990);
            long handle = nativeGenCorePlistData(m_handle);
            return new ARKernelPlistDataInterfaceJNI(handle);
        } finally {
            BlockTrace.exit(9990);
        }
    }

    /**
     * Forwards directly to the native instance; this class holds no makeup state of its own.
     */
    public void changeEachFaceMakeupByOrder() {
        try {
            BlockTrace.enter(9983);
            nativeChangeEachFaceMakeupByOrder(m_handle);
        } finally {
            BlockTrace.exit(9983);
        }
    }

    /**
     * Returns the native count unchanged, with no caching between calls.
     */
    public int getCurrentMakeupCount() {
        try {
            BlockTrace.enter(9982);
            return nativeGetCurrentMakeupCount(m_handle);
        } finally {
            BlockTrace.exit(9982);
        }
    }

    /**
     * The timer type and the delta time below are forwarded as given, with no range check on the
     * Java side.
     */
    public void setInternalTimerType(int timerType) {
        try {
            BlockTrace.enter(10002);
            nativeSetInternalTimerType(m_handle, timerType);
        } finally {
            BlockTrace.exit(10002);
        }
    }

    public void setOutsideDeltaTime(float deltaTime) {
        try {
            BlockTrace.enter(10003);
            nativeSetOutsideDeltaTime(m_handle, deltaTime);
        } finally {
            BlockTrace.exit(10003);
        }
    }

    /**
     * Only calls nativeRelease. m_handle and m_partControls keep their values, and finalize still
     * passes the same handle to nativeDestroyInstance later.
     */
    public void release() {
        try {
            BlockTrace.enter(9984);
            nativeRelease(m_handle);
        } finally {
            BlockTrace.exit(9984);
        }
    }

    /**
     * loadPartControls runs whatever the native result is, so the Java array mirrors the parts the
     * native side now reports even when the reload returns false.
     */
    public boolean reloadPartDefault() {
        try {
            BlockTrace.enter(9986);
            final boolean result = nativeReloadPartDefault(m_handle);
            loadPartControls();
            return result;
        } finally {
            BlockTrace.exit(9986);
        }
    }

    /**
     * Same order as reloadPartDefault: the native reload comes first, then the wrappers are
     * rebuilt, then the native flag is returned.
     */
    public boolean reloadPartControl() {
        try {
            BlockTrace.enter(9987);
            final boolean result = nativeReloadPartControl(m_handle);
            loadPartControls();
            return result;
        } finally {
            BlockTrace.exit(9987);
        }
    }

    /**
     * Does not call loadPartControls, so getPartControls keeps returning the array built by the
     * last reload until the next reload runs.
     */
    public boolean unloadPart() {
        try {
            BlockTrace.enter(9985);
            return nativeUnloadPart(m_handle);
        } finally {
            BlockTrace.exit(9985);
        }
    }

    /**
     * Returns the field itself, not a copy, so callers share the array that loadPartControls later
     * updates in place or replaces.
     */
    public ARKernelPartControlInterfaceJNI[] getPartControls() {
        try {
            BlockTrace.enter(9988);
            return m_partControls;
        } finally {
            BlockTrace.exit(9988);
        }
    }

    /**
     * Each music method from here to setMusicVolume forwards straight to its native counterpart
     * and keeps no Java-side playback state.
     */
    public void playMusic() {
        try {
            BlockTrace.enter(9998);
            nativePlayMusic(m_handle);
        } finally {
            BlockTrace.exit(9998);
        }
    }

    public void cacheMusicState() {
        try {
            BlockTrace.enter(10000);
            nativeCacheMusicState(m_handle);
        } finally {
            BlockTrace.exit(10000);
        }
    }

    public void resumeMusicState() {
        try {
            BlockTrace.enter(10001);
            nativeResumeMusicState(m_handle);
        } finally {
            BlockTrace.exit(10001);
        }
    }

    public void stopMusic() {
        try {
            BlockTrace.enter(9999);
            nativeStopMusic(m_handle);
        } finally {
            BlockTrace.exit(9999);
        }
    }

    public void pauseMusic() {
        try {
            BlockTrace.enter(9997);
            nativePauseMusic(m_handle);
        } finally {
            BlockTrace.exit(9997);
        }
    }

    public void setMusicEnable(boolean isEnable) {
        try {
            BlockTrace.enter(9995);
            nativeSetMusicEnable(m_handle, isEnable);
        } finally {
            BlockTrace.exit(9995);
        }
    }

    /**
     * The volume float is passed as given; no clamping happens here.
     */
    public void setMusicVolume(float volume) {
        try {
            BlockTrace.enter(9996);
            nativeSetMusicVolume(m_handle, volume);
        } finally {
            BlockTrace.exit(9996);
        }
    }

    /**
     * Recording start and stop are plain forwards with no Java-side flag tracking whether a
     * recording is active.
     */
    public void startRecord() {
        try {
            BlockTrace.enter(10007);
            nativeStartRecord(m_handle);
        } finally {
            BlockTrace.exit(10007);
        }
    }

    public void stopRecord() {
        try {
            BlockTrace.enter(10008);
            nativeStopRecord(m_handle);
        } finally {
            BlockTrace.exit(10008);
        }
    }

    /**
     * Kept for callers of the older preview API; it forwards to the matching deprecated native
     * method.
     */
    @Deprecated
    public void startCameraPreview() {
        try {
            BlockTrace.enter(10009);
            nativeStartCameraPreview(m_handle);
        } finally {
            BlockTrace.exit(10009);
        }
    }

    @Deprecated
    public void stopCameraPreview() {
        try {
            BlockTrace.enter(10010);
            nativeStopCameraPreview(m_handle);
        } finally {
            BlockTrace.exit(10010);
        }
    }

    /**
     * The state int goes to native code unchanged; nothing here validates it against any of the
     * constant groups above.
     */
    public void stateChange(int state) {
        try {
            BlockTrace.enter(10011);
            nativeStateChange(m_handle, state);
        } finally {
            BlockTrace.exit(10011);
        }
    }

    /**
     * Turns the native error service on or off; the error-cache methods below read what that
     * service collects.
     */
    public void openErrorService(boolean needOpen) {
        try {
            BlockTrace.enter(10034);
            nativeOpenErrorService(m_handle, needOpen);
        } finally {
            BlockTrace.exit(10034);
        }
    }

    public int getTotalFaceState() {
        try {
            BlockTrace.enter(10033);
            return nativeGetTotalFaceState(m_handle);
        } finally {
            BlockTrace.exit(10033);
        }
    }

    public boolean needNeckDetect() {
        try {
            BlockTrace.enter(10031);
            return nativeNeedNeckDetect(m_handle);
        } finally {
            BlockTrace.exit(10031);
        }
    }

    public boolean needOriginImageRgbaData() {
        try {
            BlockTrace.enter(10032);
            return nativeNeedOriginImageRgbaData(m_handle);
        } finally {
            BlockTrace.exit(10032);
        }
    }

    /**
     * clearErrorCache and hasErrorCache call native code without the lock that getErrorCache
     * takes.
     */
    public void clearErrorCache() {
        try {
            BlockTrace.enter(10035);
            nativeClearErrorCache(m_handle);
        } finally {
            BlockTrace.exit(10035);
        }
    }

    public boolean hasErrorCache() {
        try {
            BlockTrace.enter(10036);
            return nativeHasErrorCache(m_handle);
        } finally {
            BlockTrace.exit(10036);
        }
    }

    /**
     * Holds the native cache lock while reading handles and wrapping them, and unlocks on both the
     * null and the non-null path. An empty handle array gives an empty Java array, while a null
     * one gives null. For example, two cached errors produce an array of two ARKernelErrorData,
     * each wrapping one handle.
     */
    public ARKernelErrorData[] getErrorCache() {
        try {
            BlockTrace.enter(10037);
            nativeErrorCacheLock(m_handle);
            long[] cacheHandles = nativeGetErrorCache(m_handle);
            // Unlocking before the early return lets the next call acquire the lock again.
            if (cacheHandles == null) {
                nativeErrorCacheUnlock(m_handle);
                return null;
            }

            ARKernelErrorData[] errorCache = new ARKernelErrorData[cacheHandles.length];
            for (int i = 0; i < cacheHandles.length; i++) {
                errorCache[i] = new ARKernelErrorData(cacheHandles[i]);
            }

            // Unlocks only after every wrapper exists, so the handles are read while the native
            // cache cannot change under them.
            nativeErrorCacheUnlock(m_handle);
            return errorCache;
        } finally {
            BlockTrace.exit(10037);
        }
    }

    /**
     * Returns the native int unchanged; its meaning is defined by the native side.
     */
    public int getResult() {
        try {
            BlockTrace.enter(9980);
            return nativeGetResult(m_handle);
        } finally {
            BlockTrace.exit(9980);
        }
    }

    public void updateCacheData() {
        try {
            BlockTrace.enter(9978);
            nativeUpdateCacheData(m_handle);
        } finally {
            BlockTrace.exit(9978);
        }
    }

    /**
     * The isSupport queries report native capability flags, and each has a setIsEnable counterpart
     * below that forwards the caller's choice.
     */
    public boolean isSupportOpenGLES30() {
        try {
            BlockTrace.enter(10038);
            return nativeIsSupportOpenGLES30(m_handle);
        } finally {
            BlockTrace.exit(10038);
        }
    }

    public boolean isSupportMSAA() {
        try {
            BlockTrace.enter(10040);
            return nativeIsSupportMSAA(m_handle);
        } finally {
            BlockTrace.exit(10040);
        }
    }

    public boolean isSupportMipmap() {
        try {
            BlockTrace.enter(10042);
            return nativeIsSupportMipmap(m_handle);
        } finally {
            BlockTrace.exit(10042);
        }
    }

    public boolean isSupportPhysics() {
        try {
            BlockTrace.enter(10044);
            return nativeIsSupportPhysics(m_handle);
        } finally {
            BlockTrace.exit(10044);
        }
    }

    public boolean isSupportShaderFramebufferFetch() {
        try {
            BlockTrace.enter(10046);
            return nativeIsSupportShaderFramebufferFetch(m_handle);
        } finally {
            BlockTrace.exit(10046);
        }
    }

    /**
     * Forwards the flag as given. Nothing here checks it against isSupportOpenGLES30, and the
     * sibling setters behave the same way.
     */
    public void setIsEnableOpenGLES30(final boolean isEnable) {
        try {
            BlockTrace.enter(10039);
            nativeSetIsEnableOpenGLES30(m_handle, isEnable);
        } finally {
            BlockTrace.exit(10039);
        }
    }

    public void setIsEnableMSAA(final boolean isEnable) {
        try {
            BlockTrace.enter(10041);
            nativeSetIsEnableMSAA(m_handle, isEnable);
        } finally {
            BlockTrace.exit(10041);
        }
    }

    /**
     * Unlike the other setIsEnable methods, this one has no isSupport query paired with it.
     */
    public void setIsEnableMakeupAdvanced(final boolean isEnable) {
        try {
            BlockTrace.enter(10077);
            nativeSetIsEnableMakeupAdvanced(m_handle, isEnable);
        } finally {
            BlockTrace.exit(10077);
        }
    }

    public void setIsEnableMipmap(final boolean isEnable) {
        try {
            BlockTrace.enter(10043);
            nativeSetIsEnableMipmap(m_handle, isEnable);
        } finally {
            BlockTrace.exit(10043);
        }
    }

    public void setIsEnablePhysics(final boolean isEnable) {
        try {
            BlockTrace.enter(10045);
            nativeSetIsEnablePhysics(m_handle, isEnable);
        } finally {
            BlockTrace.exit(10045);
        }
    }

    public void setIsEnableShaderFramebufferFetch(final boolean isEnable) {
        try {
            BlockTrace.enter(10047);
            nativeSetIsEnableShaderFramebufferFetch(m_handle, isEnable);
        } finally {
            BlockTrace.exit(10047);
        }
    }

    /**
     * Forwards the sync flag unchanged to the native instance.
     */
    public void setIsSyncToTextureOut(boolean isSync) {
        try {
            BlockTrace.enter(9979);
            nativeSetIsSyncToTextureOut(m_handle, isSync);
        } finally {
            BlockTrace.exit(9979);
        }
    }

    /**
     * Two initialization entry points: this one, and initializeWithNoOpenGLContext for when no
     * OpenGL context is available.
     */
    public void initialize() {
        try {
            BlockTrace.enter(9975);
            nativeInitialize(m_handle);
        } finally {
            BlockTrace.exit(9975);
        }
    }

    public void initializeWithNoOpenGLContext() {
        try {
            BlockTrace.enter(9976);
            nativeInitializeWithNoOpenGLContext(m_handle);
        } finally {
            BlockTrace.exit(9976);
        }
    }

    /**
     * Texture ids, framebuffer ids and the frame size are forwarded unchanged, and the native
     * boolean is returned as is.
     */
    public boolean onDrawFrame(int srcTexture, int dstTexture, int srcFramebuffer, int dstFramebuffer, int width, int height) {
        try {
            BlockTrace.enter(9981);
            return nativeOnDrawFrame(m_handle, srcTexture, dstTexture, srcFramebuffer, dstFramebuffer, width, height);
        } finally {
            BlockTrace.exit(9981);
        }
    }

    /**
     * The touch methods pass coordinates and finger id through unchanged; begin, move and end map
     * one-to-one onto native calls.
     */
    public void onTouchBegin(float x, float y, int fingerId) {
        try {
            BlockTrace.enter(10004);
            nativeOnTouchBegin(m_handle, x, y, fingerId);
        } finally {
            BlockTrace.exit(10004);
        }
    }

    public void onTouchMove(float x, float y, int fingerId) {
        try {
            BlockTrace.enter(10005);
            nativeOnTouchMove(m_handle, x, y, fingerId);
        } finally {
            BlockTrace.exit(10005);
        }
    }

    public void onTouchEnd(float x, float y, int fingerId) {
        try {
            BlockTrace.enter(10006);
            nativeOnTouchEnd(m_handle, x, y, fingerId);
        } finally {
            BlockTrace.exit(10006);
        }
    }

    /**
     * Only the wrapper's handle crosses to native code, not the object. A null wrapper throws
     * NullPointerException before the native call, and the other setNative data methods follow the
     * same pattern.
     */
    public void setNativeFaceData(final ARKernelFaceInterfaceJNI nativeFaceData) {
        try {
            BlockTrace.enter(10059);
            nativeSetNativeFaceData(m_handle, nativeFaceData.getHandle());
        } finally {
            BlockTrace.exit(10059);
        }
    }

    public void setNativeHandData(final ARKernelHandInterfaceJNI nativeHandData) {
        try {
            BlockTrace.enter(10058);
            nativeSetNativeHandData(m_handle, nativeHandData.getHandle());
        } finally {
            BlockTrace.exit(10058);
        }
    }

    public void setNativeBodyData(final ARKernelBodyInterfaceJNI nativeBodyData) {
        try {
            BlockTrace.enter(10060);
            nativeSetNativeBodyData(m_handle, nativeBodyData.getHandle());
        } finally {
            BlockTrace.exit(10060);
        }
    }

    public void setNativeVoiceData(final ARKernelVoiceInterfaceJNI nativeVoiceData) {
        try {
            BlockTrace.enter(10064);
            nativeSetNativeVoiceData(m_handle, nativeVoiceData.getHandle());
        } finally {
            BlockTrace.exit(10064);
        }
    }

    public void setNativeAnimalData(final ARKernelAnimalInterfaceJNI nativeAnimalData) {
        try {
            BlockTrace.enter(10061);
            nativeSetNativeAnimalData(m_handle, nativeAnimalData.getHandle());
        } finally {
            BlockTrace.exit(10061);
        }
    }

    public void setNativeFace2DReconstructorData(final ARKernelFace2DReconstructorInterfaceJNI nativeFace2DReconstructorData) {
        try {
            BlockTrace.enter(10062);
            nativeSetNativeFace2DReconstructorData(m_handle, nativeFace2DReconstructorData.getHandle());
        } finally {
            BlockTrace.exit(10062);
        }
    }

    public void setNativeFace3DReconstructorData(final ARKernelFace3DReconstructorInterfaceJNI nativeFace3DReconstructorData) {
        try {
            BlockTrace.enter(10063);
            nativeSetNativeFace3DReconstructorData(m_handle, nativeFace3DReconstructorData.getHandle());
        } finally {
            BlockTrace.exit(10063);
        }
    }

    /**
     * Each need query, down to needFace3DReconstructor, returns the native flag for one kind of
     * input unchanged and reads no Java-side state.
     */
    public boolean needFaceDetect() {
        try {
            BlockTrace.enter(10018);
            return nativeNeedFaceDetect(m_handle);
        } finally {
            BlockTrace.exit(10018);
        }
    }

    public boolean needFacePosEstimator() {
        try {
            BlockTrace.enter(10019);
            return nativeNeedFacePosEstimator(m_handle);
        } finally {
            BlockTrace.exit(10019);
        }
    }

    public boolean needAgeDetect() {
        try {
            BlockTrace.enter(10021);
            return nativeNeedAgeDetect(m_handle);
        } finally {
            BlockTrace.exit(10021);
        }
    }

    public boolean needGenderDetect() {
        try {
            BlockTrace.enter(10020);
            return nativeNeedGenderDetect(m_handle);
        } finally {
            BlockTrace.exit(10020);
        }
    }

    public boolean needRaceDetect() {
        try {
            BlockTrace.enter(10022);
            return nativeNeedRaceDetect(m_handle);
        } finally {
            BlockTrace.exit(10022);
        }
    }

    public boolean needBodyDetect() {
        try {
            BlockTrace.enter(10027);
            return nativeNeedBodyDetect(m_handle);
        } finally {
            BlockTrace.exit(10027);
        }
    }

    public boolean needBodySegment() {
        try {
            BlockTrace.enter(10015);
            return nativeNeedBodySegment(m_handle);
        } finally {
            BlockTrace.exit(10015);
        }
    }

    public boolean needSkySegment() {
        try {
            BlockTrace.enter(10017);
            return nativeNeedSkySegment(m_handle);
        } finally {
            BlockTrace.exit(10017);
        }
    }

    public boolean needHairSegment() {
        try {
            BlockTrace.enter(10016);
            return nativeNeedHairSegment(m_handle);
        } finally {
            BlockTrace.exit(10016);
        }
    }

    public boolean needGyroscopeQuaternionData() {
        try {
            BlockTrace.enter(10014);
            return nativeNeedGyroscopeQuaternionData(m_handle);
        } finally {
            BlockTrace.exit(10014);
        }
    }

    public boolean needSlamMatrixDetect() {
        try {
            BlockTrace.enter(10012);
            return nativeNeedSlamMatrixDetect(m_handle);
        } finally {
            BlockTrace.exit(10012);
        }
    }

    public boolean needSlamPlaneDetect() {
        try {
            BlockTrace.enter(10013);
            return nativeNeedSlamPlaneDetect(m_handle);
        } finally {
            BlockTrace.exit(10013);
        }
    }

    public boolean needHandDetect() {
        try {
            BlockTrace.enter(10023);
            return nativeNeedHandDetect(m_handle);
        } finally {
            BlockTrace.exit(10023);
        }
    }

    public boolean needMultiHandDetect() {
        try {
            BlockTrace.enter(10024);
            return nativeNeedMultiHandDetect(m_handle);
        } finally {
            BlockTrace.exit(10024);
        }
    }

    public boolean needTouchListener() {
        try {
            BlockTrace.enter(10025);
            return nativeNeedTouchListener(m_handle);
        } finally {
            BlockTrace.exit(10025);
        }
    }

    public boolean needVoiceDetect() {
        try {
            BlockTrace.enter(10026);
            return nativeNeedVoiceDetect(m_handle);
        } finally {
            BlockTrace.exit(10026);
        }
    }

    public boolean needAnimalDetect() {
        try {
            BlockTrace.enter(10028);
            return nativeNeedAnimalDetect(m_handle);
        } finally {
            BlockTrace.exit(10028);
        }
    }

    public boolean needEarDetect() {
        try {
            BlockTrace.enter(10030);
            return nativeNeedEarDetect(m_handle);
        } finally {
            BlockTrace.exit(10030);
        }
    }

    public boolean needFace3DReconstructor() {
        try {
            BlockTrace.enter(10029);
            return nativeNeedFace3DReconstructor(m_handle);
        } finally {
            BlockTrace.exit(10029);
        }
    }

    /**
     * Logical and physical pixel sizes go to separate native setters; each receives width and
     * height as given.
     */
    public void setDeviceLogicPixel(int width, int height) {
        try {
            BlockTrace.enter(10048);
            nativeSetDeviceLogicPixel(m_handle, width, height);
        } finally {
            BlockTrace.exit(10048);
        }
    }

    public void setDevicePhysicPixel(int width, int height) {
        try {
            BlockTrace.enter(10049);
            nativeSetDevicePhysicPixel(m_handle, width, height);
        } finally {
            BlockTrace.exit(10049);
        }
    }

    /**
     * The source type int is forwarded without checking it against SlamMode or any other
     * constants.
     */
    public void setSlamDataSource(int sourceType) {
        try {
            BlockTrace.enter(10050);
            nativeSetSlamDataSource(m_handle, sourceType);
        } finally {
            BlockTrace.exit(10050);
        }
    }

    /**
     * The matrix array is passed to native code as is; its length is not checked here. The same
     * holds for setSlamViewMatrix.
     */
    public void setSlamProjectMatrix(float[] matrix) {
        try {
            BlockTrace.enter(10052);
            nativeSetSlamProjectMatrix(m_handle, matrix);
        } finally {
            BlockTrace.exit(10052);
        }
    }

    public void setSlamViewMatrix(float[] matrix) {
        try {
            BlockTrace.enter(10051);
            nativeSetSlamViewMatrix(m_handle, matrix);
        } finally {
            BlockTrace.exit(10051);
        }
    }

    /**
     * The quaternion components go to native code in w, x, y, z order, exactly as received.
     */
    public void setGyroscopeQuaternionData(float w, float x, float y, float z) {
        try {
            BlockTrace.enter(10053);
            nativeSetGyroscopeQuaternionData(m_handle, w, x, y, z);
        } finally {
            BlockTrace.exit(10053);
        }
    }

    /**
     * Each segment mask setter passes the mask size and a texture id, not pixel data, to its own
     * native method.
     */
    public void setBodySegmentMask(int segDataWidth, int segDataHeight, int texture) {
        try {
            BlockTrace.enter(10054);
            nativeSetBodySegmentMask(m_handle, segDataWidth, segDataHeight, texture);
        } finally {
            BlockTrace.exit(10054);
        }
    }

    public void setSkySegmentMask(int segDataWidth, int segDataHeight, int texture) {
        try {
            BlockTrace.enter(10057);
            nativeSetSkySegmentMask(m_handle, segDataWidth, segDataHeight, texture);
        } finally {
            BlockTrace.exit(10057);
        }
    }

    public void setHairSegmentMask(int segDataWidth, int segDataHeight, int texture) {
        try {
            BlockTrace.enter(10055);
            nativeSetHairSegmentMask(m_handle, segDataWidth, segDataHeight, texture);
        } finally {
            BlockTrace.exit(10055);
        }
    }

    public void setEraserSegmentMask(int segDataWidth, int segDataHeight, int texture) {
        try {
            BlockTrace.enter(10056);
            nativeSetEraserSegmentMask(m_handle, segDataWidth, segDataHeight, texture);
        } finally {
            BlockTrace.exit(10056);
        }
    }

    /**
     * The alpha value applies to all parts at once and is not clamped on the Java side.
     */
    public void setAllPartsAlpha(float alpha) {
        try {
            BlockTrace.enter(10076);
            nativeSetAllPartsAlpha(m_handle, alpha);
        } finally {
            BlockTrace.exit(10076);
        }
    }

    /**
     * The byte array and dimensions go to native code unchecked; the array length is not compared
     * with width and height.
     */
    public void setSourceRGBAData(byte[] rgbaData, int dataWidth, int dataHeight) {
        try {
            BlockTrace.enter(10074);
            nativeSetSourceRGBAData(m_handle, rgbaData, dataWidth, dataHeight);
        } finally {
            BlockTrace.exit(10074);
        }
    }

    public void setSourceRGBADataWithByteBuffer(ByteBuffer byteBuffer, int dataWidth, int dataHeight) {
        try {
            BlockTrace.enter(10075);
            // JNI can only reach the memory of a direct buffer, so heap buffers are rejected here.
            // A null buffer passes the check and is forwarded as null.
            if (byteBuffer != null && !byteBuffer.isDirect()) throw new IllegalArgumentException("source rgba data must be DirectByteBuffer.");
            nativeSetSourceRGBADataWithByteBuffer(m_handle, byteBuffer, dataWidth, dataHeight);
        } finally {
            BlockTrace.exit(10075);
        }
    }

    /**
     * Stride and camera rotation are forwarded alongside the gray buffer without any Java-side
     * adjustment.
     */
    public void setPreviewGrayData(byte[] previewGrayBuf, int dataWidth, int dataHeight, int stride, int cameraRotation) {
        try {
            BlockTrace.enter(10072);
            nativeSetPreviewGrayData(m_handle, previewGrayBuf, dataWidth, dataHeight, stride, cameraRotation);
        } finally {
            BlockTrace.exit(10072);
        }
    }

    public void setPreviewGrayDataWithByteBuffer(ByteBuffer byteBuffer, int dataWidth, int dataHeight, int stride, int cameraRotation) {
        try {
            BlockTrace.enter(10073);
            // Same direct-buffer rule as setSourceRGBADataWithByteBuffer, with null again passed
            // through to native code.
            if (byteBuffer != null && !byteBuffer.isDirect()) throw new IllegalArgumentException("preview gray data must be DirectByteBuffer.");
            nativeSetPreviewGrayDataWithByteBuffer(m_handle, byteBuffer, dataWidth, dataHeight, stride, cameraRotation);
        } finally {
            BlockTrace.exit(10073);
        }
    }

    /**
     * The per-face buffer arrays, pose values and face count are forwarded as is, with no check
     * that the array lengths match currentFaceCount.
     */
    public void setARCoreAugmentedFaceData(FloatBuffer[] mVertexBuffersValues, FloatBuffer[] mTriangleIndicesBuffersValues,
                                           FloatBuffer[] mUv0BuffersValues, ShortBuffer[] mTriangleIndices16BuffersValues, float[] mPoseValues, int currentFaceCount) {
        try {
            BlockTrace.enter(10087);
            nativeSetARCoreAugmentedFaceData(m_handle,
                    mVertexBuffersValues,
                    mTriangleIndicesBuffersValues,
                    mUv0BuffersValues,
                    mTriangleIndices16BuffersValues,
                    mPoseValues,
                    currentFaceCount);
        } finally {
            BlockTrace.exit(10087);
        }
    }

    /**
     * Sets the preview size to the image dimensions and registers the face data before the native
     * makeup setup runs, so the native step sees both.
     */
    public void makeupAdvancedInitialOnImageLoaded(byte[] pData, int nWidth, int nHeight, byte[] pRawData, int nRawWidth, int nRawHeight, ARKernelFaceInterfaceJNI nativeFaceData) {
        try {
            BlockTrace.enter(10078);
            setPreviewSize(nWidth, nHeight);
            // A null nativeFaceData throws here, after the preview size has already been changed
            // and before the native setup runs.
            setNativeFaceData(nativeFaceData);
            nativeMakeupAdvancedInitialOnImageLoaded(m_handle, pData, nWidth, nHeight, pRawData, nRawWidth, nRawHeight);
        } finally {
            BlockTrace.exit(10078);
        }
    }

    /**
     * Both buffers are checked before any state changes, so a rejected buffer leaves the preview
     * size and face data untouched.
     */
    public void makeupAdvancedInitialOnImageLoadedWithByteBuffer(ByteBuffer pData, int nWidth, int nHeight, ByteBuffer pRawData, int nRawWidth, int nRawHeight,
                                                                 ARKernelFaceInterfaceJNI nativeFaceData) {
        try {
            BlockTrace.enter(10079);
            // Nulls pass both direct-buffer checks and reach native code unchanged.
            if (pData != null && !pData.isDirect()) throw new IllegalArgumentException("originalImage must be DirectByteBuffer.");
            if (pRawData != null && !pRawData.isDirect()) throw new IllegalArgumentException("skinImage must be DirectByteBuffer.");
            setPreviewSize(nWidth, nHeight);
            setNativeFaceData(nativeFaceData);
            nativeMakeupAdvancedInitialOnImageLoadedWithByteBuffer(m_handle, pData, nWidth, nHeight, pRawData, nRawWidth, nRawHeight);
        } finally {
            BlockTrace.exit(10079);
        }
    }

    /**
     * The rectangle edges and image size are forwarded as six separate ints without ordering or
     * bounds checks.
     */
    public void setValidRect(int left, int top, int right, int bottom, int imageWidth, int imageHeight) {
        try {
            BlockTrace.enter(10071);
            nativeSetValidRect(m_handle, left, top, right, bottom, imageWidth, imageHeight);
        } finally {
            BlockTrace.exit(10071);
        }
    }

    /**
     * Preview resolution, preview size and view size are three separate native settings;
     * makeupAdvancedInitialOnImageLoaded sets only the preview size.
     */
    public void setPreviewResolution(int width, int height) {
        try {
            BlockTrace.enter(10070);
            nativeSetPreviewResolution(m_handle, width, height);
        } finally {
            BlockTrace.exit(10070);
        }
    }

    public void setPreviewSize(int width, int height) {
        try {
            BlockTrace.enter(10068);
            nativeSetPreviewSize(m_handle, width, height);
        } finally {
            BlockTrace.exit(10068);
        }
    }

    public void setViewSize(int width, int height) {
        try {
            BlockTrace.enter(10069);
            nativeSetViewSize(m_handle, width, height);
        } finally {
            BlockTrace.exit(10069);
        }
    }

    /**
     * Camera facing, device orientation and the image-capture flag below are plain forwards with
     * no Java-side copy.
     */
    public void setDeviceIsFrontCamera(boolean isFrontCamera) {
        try {
            BlockTrace.enter(10065);
            nativeSetDeviceIsFrontCamera(m_handle, isFrontCamera);
        } finally {
            BlockTrace.exit(10065);
        }
    }

    public void setDeviceOrientationType(int orientationType) {
        try {
            BlockTrace.enter(10066);
            nativeSetDeviceOrientationType(m_handle, orientationType);
        } finally {
            BlockTrace.exit(10066);
        }
    }

    public void setCurrentRenderIsForImageCapture(boolean isForImageCapture) {
        try {
            BlockTrace.enter(10067);
            nativeSetCurrentRenderIsForImageCapture(m_handle, isForImageCapture);
        } finally {
            BlockTrace.exit(10067);
        }
    }

    /**
     * The callback object itself is handed to native code. clearCallbackObject is the matching way
     * to detach it, and the part callback has its own set and clear pair.
     */
    public void setCallbackObject(ARKernelCallback arkernelcallback) {
        try {
            BlockTrace.enter(10080);
            nativeSetCallbackObject(m_handle, arkernelcallback);
        } finally {
            BlockTrace.exit(10080);
        }
    }

    public void setCallbackPartCallbackObject(ARKernelCallbackPartCallback arkernelcallback) {
        try {
            BlockTrace.enter(10082);
            nativeSetCallbackPartCallbackObject(m_handle, arkernelcallback);
        } finally {
            BlockTrace.exit(10082);
        }
    }

    /**
     * Clears only the main callback; the part callback is cleared separately by
     * clearCallbackPartCallbackObject.
     */
    public void clearCallbackObject() {
        try {
            BlockTrace.enter(10081);
            nativeClearCallbackObject(m_handle);
        } finally {
            BlockTrace.exit(10081);
        }
    }

    public void clearCallbackPartCallbackObject() {
        try {
            BlockTrace.enter(10083);
            nativeClearCallbackPartCallbackObject(m_handle);
        } finally {
            BlockTrace.exit(10083);
        }
    }

    /**
     * The two undo methods both go through static natives that use the handle; nothing on the Java
     * side records the undo.
     */
    public void undoDrawForOnce() {
        try {
            BlockTrace.enter(10084);
            nativeUndoDrawForOnce(m_handle);
        } finally {
            BlockTrace.exit(10084);
        }
    }

    public void undoDrawForAll() {
        try {
            BlockTrace.enter(10085);
            nativeUndoDrawForAll(m_handle);
        } finally {
            BlockTrace.exit(10085);
        }
    }

    /**
     * The key and content strings go to native code unchanged.
     */
    public void postMessage(String key, String content) {
        try {
            BlockTrace.enter(10086);
            nativePostMessage(m_handle, key, content);
        } finally {
            BlockTrace.exit(10086);
        }
    }

    /**
     * Memory detection is toggled in native code; getMemoryUsage below returns the native long
     * value as is.
     */
    public void enableMemoryDetect(boolean enabled) {
        try {
            BlockTrace.enter(10088);
            nativeEnableMemoryDetect(m_handle, enabled);
        } finally {
            BlockTrace.exit(10088);
        }
    }

    public long getMemoryUsage() {
        try {
            BlockTrace.enter(10089);
            return nativeGetMemoryUsage(m_handle);
        } finally {
            BlockTrace.exit(10089);
        }
    }
}

/*
 * Wraps a native face-detection engine behind a Java object that holds an opaque handle from the
 * constructor and passes it to the native calls that follow. Configuration setters push each value
 * to the engine first and then cache it in a field, so getters report the last value set rather
 * than querying the engine. The two detect overloads fill a caller-supplied or freshly created
 * list of MTFaceFeature results while holding the object's monitor, which setDetectMode and
 * setFaceLimit also take. Modes are bit masks built from the MTFACE_* flags, and release or
 * finalization frees the handle.
 */
package com.renvozo.face.detect;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.feature.MTAttributeDetector;

import java.util.ArrayList;

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, which matters
 * because native methods are bound by name.
 */
@Keep
public class MTFaceDetector {
    private static final String TAG = MTFaceDetector.class.getSimpleName();

    /**
     * Bits OR-ed into MTFaceDetectMode values; EARS 0x80 lies above every bit of ACCURATE 0x78,
     * while MOUTH 0x20 is already one of ACCURATE's bits.
     */
    public static final long MTFACE_MOUTH = 0x00000020L;
    public static final long MTFACE_EARS = 0x00000080L;

    static {
        // Runs once when the class loads, before any native method can be called. Each C++ runtime
        // is tried on its own and a failure is only logged, so a device that lacks one of them
        // still goes on.
        try {
            System.loadLibrary("c++_shared");
        } catch (UnsatisfiedLinkError linkError) {
            Log.w(TAG, "Load error : " + linkError);
        }
        try {
            System.loadLibrary("gnustl_shared");
        } catch (UnsatisfiedLinkError linkError) {
            Log.w(TAG, "Load error : " + linkError);
        }
        // These three load in order inside one try: if one fails, the ones after it are skipped
        // and the class still initializes, but calling a native method from an unloaded library
        // then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("mtnn");
            System.loadLibrary("mtface");
            System.loadLibrary("mtface_jni");
        } catch (Throwable linkError) {
            Log.w(TAG, "Load error : " + linkError);
        }
    }

    /**
     * Cached copies of the last values given to the setters; they start at Java defaults (false or
     * 0) and are never read back from the engine.
     */
    private boolean mSmallFace;
    private float mSmoothThreshold;
    private float mScoreThreshold;
    /**
     * Also handed to NativeFaceDetection.detect on every single-image detect call.
     */
    private int mFaceLimit;
    private int mDetectInterval;
    private boolean mQualityEstimation;
    private boolean mVisibility;
    private boolean mEnableEmotion;
    private boolean mEnablePoseEstimation;
    private boolean mEnableMouthMask;

    /**
     * Opaque handle from nativeCreate; release sets it to 0.
     */
    private long nativeDetector;
    /**
     * Null until setDetectMode succeeds; read only by getDetectMode and the timing log.
     */
    private MTFaceDetectMode mDetectMode;
    /**
     * Java-only switch with no native counterpart.
     */
    private boolean mEnableDetectUseTimePrint;

    /**
     * The handle is created right away, so the static block must have loaded the native libraries.
     */
    public MTFaceDetector(Context context) {
        nativeDetector = nativeCreate(context);
    }

    private native long nativeCreate(Context context);

    // The native library is not built here: its detection is stood in for by NativeFaceDetection
    // (stubs/), which finds the faces with the platform's FaceDetector.
    private boolean nativeDetect(long nativeDetector, long imageInstance,
                                        ArrayList<MTFaceFeature> features) {
        // Uses the cached mFaceLimit, so the value given to setFaceLimit applies here because that
        // setter also updates the field.
        return NativeFaceDetection.detect(imageInstance, mFaceLimit, features);
    }

    private native boolean nativeDetectRGBAGrayImage(long nativeDetector, long rgbaImageInstance,
                                                     long grayImageInstance, ArrayList<MTFaceFeature> features);


    private native void nativeEnableEmotion(long nativeDetector, boolean enable);

    private native void nativeEnableMouthMask(long nativeDetector, boolean enable);

    private native void nativeEnablePoseEstimation(long nativeDetector, boolean enable);

    private native void nativeEnableQualityEstimation(long nativeDetector, boolean enable);

    private native void nativeEnableSmallFace(long nativeDetector, boolean enable);

    private native void nativeEnableVisibility(long nativeDetector, boolean enable);

    private native boolean nativeLoadModels(long nativeDetector, long modelsInstance);

    private native boolean nativeLoadModelsWithMode(long nativeDetector, long modelsInstance, int mode);

    private native void nativeRelease(long nativeDetector);

    private native void nativeReset(long nativeDetector);

    private native void nativeSetAttrDetectors(long nativeDetector, ArrayList<MTAttributeDetector> detectors);

    private native void nativeSetDetectInterval(long nativeDetector, int interval);

    private native boolean nativeSetDetectMode(long nativeDetector, long mode);

    private native void nativeSetFaceLimit(long nativeDetector, int faceLimit);

    private native void nativeSetScoreThreshold(long nativeDetector, float threshold);

    private native void nativeSetSmoothThreshold(long nativeDetector, float threshold);

    private native void nativeUnloadNeedlessModel(long nativeDetector);

    private native void nativeUnloadModes(long nativeDetector, int mode);

    /**
     * The long mode is narrowed to int, keeping its low 32 bits; for video modes the MTFACE_VIDEO
     * bit becomes bit 31, giving a negative int. A null mode is ignored.
     */
    public void UnloadModels(MTFaceDetectMode mode) {
        if (mode == null) return;
        nativeUnloadModes(nativeDetector, (int) mode.mode());
    }

    public void UnloadNeedlessModel() {
        nativeUnloadNeedlessModel(nativeDetector);
    }

    /**
     * If either image is null nothing is detected and features comes back as given, possibly null;
     * otherwise a null list is replaced by a new one that the engine fills. The native boolean is
     * not returned, so callers see the outcome only through the list.
     */
    public ArrayList<MTFaceFeature> detect(MTImage rgbaImage, MTImage grayImage, ArrayList<MTFaceFeature> features) {
        // Same monitor as setDetectMode and setFaceLimit, so a mode or limit change cannot land in
        // the middle of a detection.
        synchronized (this) {
            final long time = System.currentTimeMillis();
            if ((rgbaImage != null) && (grayImage != null)) {
                if (features == null) {
                    features = new ArrayList<>();
                }
                nativeDetectRGBAGrayImage(nativeDetector, rgbaImage.getNativeInstance(),
                        grayImage.getNativeInstance(), features);
            }
            // The elapsed time covers only the work inside the lock, not the wait to acquire it;
            // the mode prints as NULL if none has been set.
            if (isEnableDetectUseTimePrint()) {
                android.util.Log.d(TAG, "detect [" +
                        (mDetectMode == null ? "NULL" : mDetectMode.name()) + "] use time : " + String.valueOf(System.currentTimeMillis() - time) + "ms");
            }
            return features;
        }
    }

    /**
     * Single-image form with the same null handling as the RGBA-plus-gray overload.
     */
    public ArrayList<MTFaceFeature> detect(MTImage image, ArrayList<MTFaceFeature> features) {
        synchronized (this) {
            final long time = System.currentTimeMillis();
            if (image != null) {
                if (features == null) {
                    features = new ArrayList<>();
                }
                nativeDetect(nativeDetector, image.getNativeInstance(), features);
            }
            if (isEnableDetectUseTimePrint()) {
                android.util.Log.d(TAG, "detect [" +
                        (mDetectMode == null ? "NULL" : mDetectMode.name()) +
                        "] use time : " + String.valueOf(System.currentTimeMillis() - time) + "ms");
            }
            return features;
        }
    }

    /**
     * Frees the handle when the object is collected; any error from the native call is swallowed.
     * After release() the handle is already 0, and that is the value passed.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            nativeRelease(nativeDetector);
        } catch (Throwable ignored) {
        }
    }

    public int getDetectInterval() {
        return mDetectInterval;
    }

    public MTFaceDetectMode getDetectMode() {
        return mDetectMode;
    }

    public int getFaceLimit() {
        return mFaceLimit;
    }

    public boolean getPoseEstimationEnable() {
        return mEnablePoseEstimation;
    }

    public boolean getQualityEstimationEnable() {
        return mQualityEstimation;
    }

    public float getScoreThreshold() {
        return mScoreThreshold;
    }

    public boolean getSmallFaceEnable() {
        return mSmallFace;
    }

    public float getSmoothThreshold() {
        return mSmoothThreshold;
    }

    public boolean getVisibilityEnable() {
        return mVisibility;
    }

    public boolean isEnableDetectUseTimePrint() {
        return mEnableDetectUseTimePrint;
    }

    public boolean isEnableEmotion() {
        return mEnableEmotion;
    }

    public boolean isEnableMouthMask() {
        return mEnableMouthMask;
    }

    public boolean loadModels(@NonNull MTModels models) {
        if (models == null) return false;
        return nativeLoadModels(nativeDetector, models.getNativeInstance());
    }

    /**
     * Returns false if either argument is null; the mode is narrowed to int as in UnloadModels.
     */
    public boolean loadModelsWithMode(@NonNull MTModels models, MTFaceDetectMode mode) {
        if (models == null) return false;
        if (mode == null) return false;
        return nativeLoadModelsWithMode(nativeDetector, models.getNativeInstance(), (int) mode.mode());
    }

    /**
     * After the handle is zeroed, later calls on this object pass 0 to the engine.
     */
    public void release() {
        nativeRelease(nativeDetector);
        nativeDetector = 0;
    }

    public void reset() {
        nativeReset(nativeDetector);
    }

    public void setAttrDetectorsWorkWhenFaceIdChanged(ArrayList<MTAttributeDetector> detectors) {
        nativeSetAttrDetectors(nativeDetector, detectors);
    }

    /**
     * Like the setters below, this tells the engine first and updates the field after, so if the
     * native call throws, the cached value keeps its old setting.
     */
    public void setDetectInterval(int interval) {
        nativeSetDetectInterval(nativeDetector, interval);
        mDetectInterval = interval;
    }

    /**
     * The mode must be non-null because mode.mode() is called without a check. The cached mode
     * changes only when the engine accepts the new one, so after a rejection getDetectMode still
     * reports the previous mode. Unlike UnloadModels, this passes the full long value.
     */
    public boolean setDetectMode(MTFaceDetectMode mode) {
        synchronized (this) {
            boolean ret = nativeSetDetectMode(nativeDetector, mode.mode());
            if (ret) mDetectMode = mode;
            return ret;
        }
    }

    public void setEmotionEnable(boolean enable) {
        nativeEnableEmotion(nativeDetector, enable);
        mEnableEmotion = enable;
    }

    public void setEnableDetectUseTimePrint(boolean enable) {
        mEnableDetectUseTimePrint = enable;
    }

    /**
     * Synchronized so the limit that detect reads through nativeDetect cannot change partway
     * through a detection.
     */
    public void setFaceLimit(int faceLimit) {
        synchronized (this) {
            this.nativeSetFaceLimit(this.nativeDetector, faceLimit);
            this.mFaceLimit = faceLimit;
        }
    }

    public void setMouthMaskEnable(boolean enable) {
        nativeEnableMouthMask(nativeDetector, enable);
        mEnableMouthMask = enable;
    }

    public void setPoseEstimationEnable(boolean enable) {
        nativeEnablePoseEstimation(nativeDetector, enable);
        mEnablePoseEstimation = enable;
    }

    public void setQualityEstimationEnable(boolean enable) {
        nativeEnableQualityEstimation(nativeDetector, enable);
        mQualityEstimation = enable;
    }

    public void setScoreThreshold(float threshold) {
        nativeSetScoreThreshold(nativeDetector, threshold);
        mScoreThreshold = threshold;
    }

    public void setSmallFaceEnable(boolean enable) {
        nativeEnableSmallFace(nativeDetector, enable);
        mSmallFace = enable;
    }

    public void setSmoothThreshold(float threshold) {
        nativeSetSmoothThreshold(nativeDetector, threshold);
        mSmoothThreshold = threshold;
    }

    public void setVisibilityEnable(boolean enable) {
        nativeEnableVisibility(nativeDetector, enable);
        mVisibility = enable;
    }

    /**
     * Each constant holds the OR of MTFACE_* flags, e.g. IMAGE_FD_FA is 0x03|0x20|0x10|0x78 =
     * 0x7B. Because ACCURATE 0x78 already contains the EYES 0x10 and MOUTH 0x20 bits, IMAGE_FA
     * works out to just 0x78.
     */
    public enum MTFaceDetectMode {
        MTFACE_MODE_IMAGE_FD(MTFACE_FD),
        MTFACE_MODE_IMAGE_FA(MTFACE_MOUTH | MTFACE_EYES | MTFACE_ACCURATE),
        MTFACE_MODE_IMAGE_FD_FA(MTFACE_FD | MTFACE_MOUTH | MTFACE_EYES | MTFACE_ACCURATE),
        /**
         * Video modes include MTFACE_VIDEO, so their long values are negative, e.g.
         * VIDEO_FA_NORMAL is 0xFFFFFFFF80000008.
         */
        MTFACE_MODE_VIDEO_FA_NORMAL(MTFACE_VIDEO | MTFACE_NORMAL),
        MTFACE_MODE_VIDEO_FA_ACCURATE(MTFACE_VIDEO | MTFACE_CASCADE),
        MTFACE_MODE_VIDEO_FD_FA_NORMAL(MTFACE_VIDEO | MTFACE_FD | MTFACE_NORMAL),
        MTFACE_MODE_VIDEO_FD_FA_ACCURATE(MTFACE_VIDEO | MTFACE_FD | MTFACE_CASCADE),

        MTFACE_MODE_IMAGE_FA_EARS(MTFACE_MOUTH | MTFACE_EYES | MTFACE_ACCURATE | MTFACE_EARS),
        MTFACE_MODE_IMAGE_FD_FA_EARS(MTFACE_FD | MTFACE_MOUTH | MTFACE_EYES | MTFACE_ACCURATE | MTFACE_EARS),
        MTFACE_MODE_VIDEO_FA_NORMAL_EARS(MTFACE_VIDEO | MTFACE_NORMAL | MTFACE_EARS),
        MTFACE_MODE_VIDEO_FA_ACCURATE_EARS(MTFACE_VIDEO | MTFACE_CASCADE | MTFACE_EARS),
        MTFACE_MODE_VIDEO_FD_FA_NORMAL_EARS(MTFACE_VIDEO | MTFACE_FD | MTFACE_NORMAL | MTFACE_EARS),
        MTFACE_MODE_VIDEO_FD_FA_ACCURATE_EARS(MTFACE_VIDEO | MTFACE_FD | MTFACE_CASCADE | MTFACE_EARS),

        MTFACE_MODE_VIDEO_FA_FAST(MTFACE_VIDEO | MTFACE_FAST),
        MTFACE_MODE_VIDEO_FD_FA_FAST(MTFACE_VIDEO | MTFACE_FD | MTFACE_FAST);

        /**
         * Set once by the constructor and read through mode().
         */
        private long mode;

        MTFaceDetectMode(long modeValue) {
            mode = modeValue;
        }

        public long mode() {
            return mode;
        }

    }

    /**
     * NORMAL 0x08 is contained in CASCADE 0x38, which is contained in ACCURATE 0x78, and each step
     * adds bits to the one before.
     */
    public static final long MTFACE_NORMAL = 0x00000008L;
    public static final long MTFACE_ACCURATE = 0x00000078L;
    public static final long MTFACE_CASCADE = 0x00000038L;
    public static final long MTFACE_EYES = 0x00000010L;
    // sign-extended: -2147483648L
    public static final long MTFACE_VIDEO = 0xFFFFFFFF80000000L;
    /**
     * FAST 0x04 and FD 0x03 use the lowest bits, below NORMAL's 0x08, so VIDEO_FD_FA_FAST is
     * 0xFFFFFFFF80000007.
     */
    public static final long MTFACE_FAST = 0x00000004L;
    public static final long MTFACE_FD = 0x00000003L;

}

/*
 * Binds Java calls to one native filter renderer through JNI and keeps the state the Java side
 * must hold: the native handle, an overall alpha and an owned mask texture. The constructor asks
 * native code for a handle of the chosen render type, and every instance setter forwards that
 * handle as the first argument of its native call. A renderer is set up through these setters
 * (filter data, inputs, face data, uniforms) and then drawn with renderToTexture. Two static
 * helpers move data between textures and native bitmaps without an instance.
 */
package com.renvozo.mtlab.filteronlinegl.core;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import androidx.annotation.Keep;
import androidx.annotation.AnyThread;

import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.core.MteApplication;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.mtlab.filteronlinegl.parse.FilterData;

/**
 * Wraps one native renderer. The handle is created in the constructor and freed only in finalize.
 * The mask texture this object owns is deleted by its owner's release on the GL thread through
 * safeDeleteMaskTexture; finalize deletes it only if that never ran.
 */
@Keep
public class MTFilterGLRender {

    static {
        // Both branches load the same three libraries in the same order; when the application
        // context exists, ReLinker loads them instead of System.loadLibrary. Any Throwable is
        // printed and not rethrown, so class initialization still completes and a library that
        // failed to load only shows up when a native method is first called.
        try {
            if (MteApplication.getInstance().getContext() != null) {
                ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "mttypes");
                ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "mtimageloader");
                ReLinker.loadLibrary(MteApplication.getInstance().getContext(), "pomeloJNI");
            } else {
                System.loadLibrary("mttypes");
                System.loadLibrary("mtimageloader");
                System.loadLibrary("pomeloJNI");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Handle returned by nCreate. It is set once in the constructor and never reassigned, so every
     * call on one object reaches the same native renderer.
     */
    protected long nativeInstance = 0;
    /**
     * Read at each renderToTexture call rather than sent on its own, so a change takes effect on
     * the next draw.
     */
    protected float falpha = 1.0f; //控制滤镜总透明度  0~1
    /**
     * GL texture name owned by this object, 0 meaning none. Only
     * setInputMaskTextureWithNativeBitmap assigns it; setInputMaskTexture passes a caller's
     * texture through and leaves this field alone.
     */
    protected int maskTexture = 0;

    public MTFilterGLRender(FilterRenderType type) {
        nativeInstance = nCreate(type.id);
    }

    /**
     * Allocates a w by h native bitmap, has native code fill it from the given texture and
     * framebuffer, and returns it.
     */
    public static NativeBitmap getBitmapWithTexture(int inTexture, int frameBuffer, int w, int h) {
        NativeBitmap nativeBitmap = NativeBitmap.createBitmap(w, h);
        nReadPixcel(nativeBitmap.nativeInstance(), inTexture, frameBuffer, w, h);
        return nativeBitmap;
    }

    /**
     * Returns the texture name native code makes from the bitmap; unlike
     * setInputMaskTextureWithNativeBitmap, nothing here records it, so deleting it is left to the
     * caller.
     */
    public static int getTextureWithNativeBitmap(NativeBitmap nativeBitmap) {
        return nGetTextureWithNativeBitmap(nativeBitmap.nativeInstance());
    }

    private native long nCreate(int type);

    private native void nFinalizer(long nativeInsStance);

    //改变滤镜内部数值
    private native void nChangeUniformValue(long nativeInsStance, int type, String key, float value, int offsetLength);

    private native void nChangeUniformValue2(long nativeInsStance, int type, String key, float[] value, int offsetLength);

    private native void nChangeUniformValue3(long nativeInsStance, int type, String key, float[] value, int offsetLength);

    private native int nRenderToOutTexture(long nativeInsStance, int textureid, int x, int y, int width, int height, int mirror, float falpha);

    private native void nSetDisPlayView(long nativeInsStance, float[] recF);

    private native void nSetInputImageData(long nativeInsStance, Bitmap bitmap);

    private native void nSetInputImageTexture(long nativeInsStance, int nInputImgTex);

    private native void nSetInputMaskTexture(long nativeInsStance, int nMask);

    private native int nSetInputMaskTextureWithBitmap(long nativeInsStance, long nMask);

    private native void nSetFilterScaleType(long nativeInsStance, int type);

    private native void nSetFabbyTexture(long nativeInsStance, int fabbyTex);

    private native void nIsNeedEyeMouthMask(long nativeInsStance, boolean isNeedEyeMouthMask);

    private native void nIsNeedBlurAlongMask(long nativeInsStance, boolean isNeedBlurAlongMask);

    private native void nSetFaceData(long nativeInsStance, long faceDataInstance);

    private native boolean nSetFilterData(long nativeInsStance, long pNativeFilterData);

    private native void nSetOrientation(long nativeInsStance, int nOrientation);

    //    获取滤镜内部数值
    private native void nGetUniformValue(long nativeInsStance, String key, float[] value);

    private native int nLoadTextureFile(String path, int[] textureSize);

    private static native void nSetInputCustomMask(long nativeInsStance, String key, int mask);

    private static native void nReadPixcel(long bitmap, int textureid, int frameBuffer, int width, int height);

    private static native int nGetTextureWithNativeBitmap(long nativeBitmap);

    /**
     * Deletes the owned texture and resets the field to 0, so a repeated call, including the one
     * from finalize, does nothing. GLES20 calls act on the context current on the calling thread,
     * which is why the class comment routes this through the owner's release on the GL thread.
     */
    public void safeDeleteMaskTexture() {
        if (this.maskTexture != 0) {
            GLES20.glDeleteTextures(1,
                    new int[]{this.maskTexture}, 0);
            maskTexture = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            nFinalizer(nativeInstance);
            safeDeleteMaskTexture();
        } finally {
            super.finalize();
        }
    }


    /**
     * 设置蒙版位置
     *
     * @param displayView 位置坐标
     */
    public void setDisPlayView(RectF displayView) {
        // Packs the rectangle in left, top, right, bottom order; for example RectF(0, 0, 1, 0.5)
        // becomes [0, 0, 1, 0.5].
        float[] valueArr = new float[4];
        valueArr[0] = displayView.left;
        valueArr[1] = displayView.top;
        valueArr[2] = displayView.right;
        valueArr[3] = displayView.bottom;
        nSetDisPlayView(nativeInstance, valueArr);
    }

    /**
     * 设置原生Bitmap为mask蒙版
     *
     * @param bitmap 蒙版位图
     */
    public void setInputMaskTextureWithNativeBitmap(NativeBitmap bitmap) {
        // The old owned texture is deleted before the new name is stored, so this object holds at
        // most one mask texture; without this step the old name would be overwritten and never
        // deleted. It needs the GL thread for the same reason as safeDeleteMaskTexture.
        safeDeleteMaskTexture();
        maskTexture = nSetInputMaskTextureWithBitmap(nativeInstance, bitmap.nativeInstance());
    }

    /**
     * 设置输入Bitmap，空图或宽高为0时忽略
     *
     * @param bitmap 输入图像
     */
    public void setInputImageData(Bitmap bitmap) {
        // A null bitmap, or one whose width or height is 0 (so the product is 0), returns without
        // any native call.
        if (bitmap == null) {
            return;
        }
        if (bitmap.getWidth() * bitmap.getHeight() == 0) {
            return;
        }
        nSetInputImageData(nativeInstance, bitmap);
    }


    public void setInputImageTexture(int inputImgTex) {
        nSetInputImageTexture(nativeInstance, inputImgTex);
    }

    public void setInputMaskTexture(int nMask) {
        nSetInputMaskTexture(nativeInstance, nMask);
    }

    //设置scaleType
    public void setFilterScaleType(MTFilterType.MTFilterScaleType type) {
        // Maps each constant to the integer the native side takes: NO 0, 4_3 1, 16_9 2, 1_1 3, so
        // Filter_Scale_16_9 sends 2. A null type throws NullPointerException at the switch.
        int nType = 0;
        switch (type) {
            case Filter_Scale_NO:
                nType = 0;
                break;
            case Filter_Scale_4_3:
                nType = 1;
                break;
            case Filter_Scale_16_9:
                nType = 2;
                break;
            case Filter_Scale_1_1:
                nType = 3;
                break;
        }
        nSetFilterScaleType(nativeInstance, nType);
    }

    /**
     * 是否需要眼睛嘴巴蒙版
     *
     * @param isNeedEyeMouthMask true, 开启.
     */
    public void isNeedEyeMouthMask(boolean isNeedEyeMouthMask) {
        nIsNeedEyeMouthMask(nativeInstance, isNeedEyeMouthMask);
    }

    protected void isNeedBlurAlongMask(boolean isNeedBlurAlongMask) {
        nIsNeedBlurAlongMask(nativeInstance, isNeedBlurAlongMask);
    }

    public void setFaceData(FaceData faceData) {
        // A null FaceData is sent as handle 0 instead of throwing.
        long instance = 0;
        if (faceData != null) {
            instance = faceData.nativeInstance();
        }
        nSetFaceData(nativeInstance, instance);
    }


    @AnyThread
    public void setBodyTexture(int texture) {
        nSetFabbyTexture(nativeInstance, texture);
    }

    private void setRenderAlpha(float falpha) {
        this.falpha = falpha;
    }

    /**
     * 设置滤镜数据
     *
     * @param oFilterData 滤镜数据，为null时清除
     */
    protected boolean setFilterData(FilterData oFilterData) {
        // Null filter data is sent as handle 0; the native result is returned unchanged.
        return nSetFilterData(nativeInstance, oFilterData != null ? oFilterData.nativeInstance : 0);
    }

    public void setOrientation(int nOrientation) {
        nSetOrientation(nativeInstance, nOrientation);
    }

    /**
     * 改变滤镜子滤镜float
     *
     * @param filterId       滤镜id
     * @param key            子滤镜名字
     * @param value          值
     * @param offsetLanguage uniform类型
     */
    public void changeUniformValue(int filterId, String key, float value, int offsetLanguage) {
        nChangeUniformValue(nativeInstance, filterId, key, value, offsetLanguage);
    }



    /**
     * 改变滤镜子滤镜float[3]
     *
     * @param filterId       滤镜id
     * @param key            子滤镜名字
     * @param value          值
     * @param offsetLanguage uniform类型
     */
    public void changeUniformValue2(int filterId, String key, float[] value, int offsetLanguage) {
        nChangeUniformValue2(nativeInstance, filterId, key, value, offsetLanguage);
    }

    /**
     * 改变滤镜子滤镜数组
     *
     * @param filterId 滤镜id
     * @param key      子滤镜名字
     * @param value    值
     */
    public void changeUniformValueArry(int filterId, String key, float[] value) {
        // Sends the array length as the count, so four points flattened to eight floats send 8.
        nChangeUniformValue3(nativeInstance, filterId, key, value, value.length);
    }

    /**
     * 获取滤镜子滤镜数组
     *
     * @param key   子滤镜名字
     * @param value 值
     */
    public void getUniformValue(String key, float[] value) {
        nGetUniformValue(nativeInstance, key, value);
    }


    @AnyThread
    public int renderToTexture(int inputTexture, int nOutputTexW, int nOutputTexH, int inputImageW, int inputImageH, int mirrorType) {
        // The current falpha is appended to every draw, so setting it, for example through
        // MTBeautyRender.setAllAlpha, changes the next render with no other call.
        return nRenderToOutTexture(nativeInstance, inputTexture, nOutputTexW, nOutputTexH, inputImageW, inputImageH, mirrorType, falpha);
    }

    public int loadTextureFile(String path, int[] textureSize) {
        return nLoadTextureFile(path, textureSize);
    }


    public enum FilterRenderType {

        MLabFilterRenderType_Beauty(0),//美肤
        MLabFilterRenderType_Blur(1),//模糊
        MLabFilterRenderType_Darker(2),//暗角
        MLabFilterRenderType_Effect(3),//效果
        MLabFilterRenderType_Sharp(4),  //锐化
        MLabFilterRenderType_Skin(5),    //皮肤
        MLabFilterRenderType_Film(6),    //胶卷
        MLabFilterRenderType_Polaroid(7),
        MLabFilterRenderType_Watermark(8);

        public final int id;

        /**
         * The id is what the constructor passes to nCreate; MLabFilterRenderType_Blur, for
         * example, creates a native renderer of type 1.
         */
        FilterRenderType(int nID) {
            this.id = nID;
        }

    }
}

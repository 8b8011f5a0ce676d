// Stand-in for the native real-time beauty renderer (com.renvozo.core, native library not
// served): keeps its parameters and face data, and renders by copying the input texture into the
// output framebuffer's texture, so the chain goes on unchanged.
package com.renvozo.core;

import android.opengl.GLES20;

public class MTRtEffectRender {

    public enum MLabRtEffectType {
        MLabRtEffectType_MYXJ
    }

    public enum MTRTDevicePlatformType {
        Others
    }

    public enum MLabRtEffectFrameType {
        MLabRtEffectFrameType_PreviewFrame, MLabRtEffectFrameType_CaptureFrame
    }

    public static class AnattaParameter {
        public float brightEyeAlpha;
        public boolean brightEyeSwitch;
        public float laughLineAlpha;
        public boolean laughLineSwitch;
        public float removePouchAlpha;
        public boolean removePouchSwitch;
        public float blurAlpha;
        public boolean blurSwitch;
        public float whiteTeethAlpha;
        public boolean whiteTeethSwitch;
    }

    public static class RtEffectConfig {
        public MLabRtEffectFrameType frameType = MLabRtEffectFrameType.MLabRtEffectFrameType_PreviewFrame;
    }

    private final MLabRtEffectType type;
    private final MTRTDevicePlatformType platform;
    private final AnattaParameter anattaParameter = new AnattaParameter();
    private final RtEffectConfig rtEffectConfig = new RtEffectConfig();
    private MTRtEffectFaceData faceData;
    private String beautyConfigPath;
    private boolean initialized;

    public MTRtEffectRender(MLabRtEffectType type, MTRTDevicePlatformType platform) {
        this.type = type;
        this.platform = platform;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void release() {
        initialized = false;
    }

    public void loadBeautyConfig(String path) {
        this.beautyConfigPath = path;
    }

    public String getBeautyConfigPath() {
        return beautyConfigPath;
    }

    public AnattaParameter getAnattaParameter() {
        return anattaParameter;
    }

    public void flushAnattaParameter() {
    }

    public RtEffectConfig getRtEffectConfig() {
        return rtEffectConfig;
    }

    public void flushRtEffectConfig() {
    }

    public void setFaceData(MTRtEffectFaceData faceData) {
        this.faceData = faceData;
    }

    public MTRtEffectFaceData getFaceData() {
        return faceData;
    }

    public void setNevusMaskTexture(int texture, int width, int height) {
    }

    /** Copies the input framebuffer into the output texture and returns the output texture. */
    public int renderToTexture(int inputFramebuffer, int inputTexture, int outputFramebuffer, int outputTexture, int width, int height) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, inputFramebuffer);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
        GLES20.glCopyTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, 0, 0, width, height);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return outputTexture;
    }
}

/*
 * Drives a native real-time beauty renderer for face effects: the skin, eyes and teeth strengths
 * from the edit effect are multiplied by the makeup strength and written into the renderer's
 * parameter block before one framebuffer is rendered into another. setEffect picks out the makeup
 * and face entities, onFaceDetected keeps the latest face data, and onInit creates the native
 * renderer once and feeds it that data. draw applies only the strengths that changed and then
 * renders. Cached last alphas avoid re-flushing unchanged parameters, and onRelease frees the
 * renderer and resets those caches so a later init starts fresh.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.FloatRange;

import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioLogUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.utils.FaceDataConverter;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.face.ext.MTFaceData;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

import com.renvozo.library.util.Debug.Debug;

public class RtEffectRenderWork extends EffectRenderer implements FaceDataCallback {
    private static final String TAG = "PLRTEffectRender";
    private Context context;
    /**
     * Latest face data with at least one face, or null; read by onInit.
     */
    public MTFaceData faceData;

    public RtEffectRenderWork(Context context) {
        this.context = context;
    }

    @Override
    public void onFaceDetected(MTFaceData mtFaceData) {
        try {
            BlockTrace.begin(4150);
            // A frame with no faces clears the stored data, so the next onInit skips face
            // conversion.
            if (mtFaceData.getFaceCounts() > 0) {
                faceData = mtFaceData;
            } else {
                faceData = null;
            }
        } finally {
            BlockTrace.end(4150);
        }
    }

    @Override
    public EffectRenderer getRenderInstance() {
        try {
            BlockTrace.begin(4154);
        } finally {
            BlockTrace.end(4154);
        }
        return this;
    }

    @Override
    public int getRenderOrder() {
        try {
            BlockTrace.begin(4156);
        } finally {
            BlockTrace.end(4156);
        }
        return 5;
    }

    @Override
    public boolean shouldRender() {
        try {
            BlockTrace.begin(4153);
            // Needs setEffect to have filled effectEntities; true once any face effect is applied
            // with a non-zero alpha.
            for (EffectEntity entity : effectEntities) {
                if (entity.getAlpha() != 0 && entity.isApplyEffect()) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.end(4153);
        }
    }


    @Override
    public void setEffect(ImageEditEffect effect) {
        try {
            BlockTrace.begin(4155);
            if (effect != null) {
                // The makeup entity is kept apart from the face list and multiplies each face
                // effect's alpha in draw.
                makeupEntity = EffectHelper.findEffect(EffectEnum.Makeup, effect.getEffectEntityList());
                effectEntities = EffectHelper.extractFaceEffects(effect.getEffectEntityList());
            }
        } finally {
            BlockTrace.end(4155);
        }
    }

    // Last applied alphas; -1 forces the first update
    private float skinAlpha = -1;
    private float eyesAlpha = -1;
    private float teethAlpha = -1;

    /**
     * Face effects from setEffect, iterated by shouldRender and draw.
     */
    protected List<EffectEntity> effectEntities;
    protected EffectEntity makeupEntity;

    @Override
    protected void onInit(Bitmap bitmap) {
        try {
            BlockTrace.begin(4151);
            // Creates the native renderer only if none exists, so repeated inits reuse it.
            onGLResourceInit();
            // Face data is pushed only here, so a detection that arrives later reaches the
            // renderer on the next onInit.
            if (faceData != null) {
                FaceDataConverter.convertFaceData(faceData, rtEffectRender);
            }
        } finally {
            BlockTrace.end(4151);
        }
    }

    @Override
    public void onRelease() {
        try {
            BlockTrace.begin(4164);
            onGLResourceRelease();
        } finally {
            BlockTrace.end(4164);
        }
    }

    @Override
    public boolean draw(FboEntity oesInput, FboEntity output) {
        try {
            BlockTrace.begin(4152);
            // Started before the early returns; the elapsed time is logged only after a render.
            Stopwatch stopwatch = Stopwatch.createStarted();
            if (!shouldRender() || makeupEntity == null) {
                return false;
            }
            // Null before the first init and after onGLResourceRelease; nothing can be drawn then.
            if (rtEffectRender == null) {
                return false;
            }

            float alpha;
            for (EffectEntity entity : effectEntities) {
                if (entity.isApplyEffect()) {
                    // Example: skin alpha 0.8 with makeup alpha 0.5 gives 0.4; an entity that is
                    // not applied gets 0, which turns its switches off.
                    alpha = entity.getAlpha() * makeupEntity.getAlpha();
                } else {
                    alpha = 0;
                }
                if (entity.getEffectEnum() == EffectEnum.Skin) {
                    // Parameters are flushed only when the effective alpha differs from the last
                    // one sent, so steady frames skip the native calls.
                    if (alpha != skinAlpha) {
                        skinAlpha = alpha;
                        //磨皮
                        setBlurAlpha(skinAlpha);
                        //液态笑纹
                        setLaughLineAlpha(skinAlpha);
                        //液态去黑眼圈
                        setRemovePouchAlpha(skinAlpha);
                    }
                } else if (entity.getEffectEnum() == EffectEnum.Eyes) {
                    if (alpha != eyesAlpha) {
                        eyesAlpha = alpha;
                        // setSkewY writes the bright-eye alpha and switch.
                        setSkewY(eyesAlpha);
                    }

                } else if (entity.getEffectEnum() == EffectEnum.Teeth) {
                    if (alpha != teethAlpha) {
                        teethAlpha = alpha;
                        setWhiteTeethAlpha(teethAlpha);
                    }
                }
            }
            // Renders from the input framebuffer and texture into the output ones at the input
            // size; success is reported only when the returned texture id is the output's.
            int i = rtEffectRender.renderToTexture(oesInput.framebufferId, oesInput.textureId, output.framebufferId, output.textureId, oesInput.width, oesInput.height);
            StudioLogUtils.logWithTag("ImageStudioRenderWork", "rteffect渲染耗时：" + stopwatch.lap());

            return i == output.textureId;
        } finally {
            BlockTrace.end(4152);
        }
    }


    /**
     * Every setter here follows one pattern: read the renderer's parameter block, clamp a negative
     * alpha to 0, switch the effect on only for a positive alpha, then flush. Each assumes
     * rtEffectRender is non-null.
     */
    public void setSkewY(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        try {
            BlockTrace.begin(4162);
            Debug.debug(TAG, "brightEye :" + alpha);
            MTRtEffectRender.AnattaParameter anattaParameter = rtEffectRender.getAnattaParameter();
            // Example: -0.2 stores alpha 0 with the switch off; 0.4 stores 0.4 with the switch on.
            anattaParameter.brightEyeAlpha = alpha > 0 ? alpha : 0;
            anattaParameter.brightEyeSwitch = alpha > 0;
            rtEffectRender.flushAnattaParameter();
        } finally {
            BlockTrace.end(4162);
        }
    }

    public void setLaughLineAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        try {
            BlockTrace.begin(4160);
            Debug.debug(TAG, "smoothSkin :" + alpha);
            MTRtEffectRender.AnattaParameter anattaParameter = rtEffectRender.getAnattaParameter();
            anattaParameter.laughLineAlpha = alpha > 0 ? alpha : 0;
            anattaParameter.laughLineSwitch = alpha > 0;
            rtEffectRender.flushAnattaParameter();
        } finally {
            BlockTrace.end(4160);
        }
    }

    public void setRemovePouchAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        try {
            BlockTrace.begin(4161);
            Debug.debug(TAG, "smoothSkin :" + alpha);
            MTRtEffectRender.AnattaParameter anattaParameter = rtEffectRender.getAnattaParameter();
            anattaParameter.removePouchAlpha = alpha > 0 ? alpha : 0;
            anattaParameter.removePouchSwitch = alpha > 0;
            rtEffectRender.flushAnattaParameter();
        } finally {
            BlockTrace.end(4161);
        }
    }

    public void setBlurAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        try {
            BlockTrace.begin(4159);
            Debug.debug(TAG, "smoothSkin :" + alpha);
            MTRtEffectRender.AnattaParameter anattaParameter = rtEffectRender.getAnattaParameter();
            anattaParameter.blurAlpha = alpha > 0 ? alpha : 0;
            anattaParameter.blurSwitch = alpha > 0;
            rtEffectRender.flushAnattaParameter();
        } finally {
            BlockTrace.end(4159);
        }
    }

    public void setWhiteTeethAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        try {
            BlockTrace.begin(4163);
            Debug.debug(TAG, "whiteTeeth :" + alpha);
            MTRtEffectRender.AnattaParameter anattaParameter = rtEffectRender.getAnattaParameter();
            anattaParameter.whiteTeethAlpha = alpha > 0 ? alpha : 0;
            anattaParameter.whiteTeethSwitch = alpha > 0;
            rtEffectRender.flushAnattaParameter();
        } finally {
            BlockTrace.end(4163);
        }
    }

    /**
     * Assigned by init and cleared by release, which does so while holding the lock on this
     * instance; draw checks it for null.
     */
    private volatile MTRtEffectRender rtEffectRender;

    public void onGLResourceInit() {
        try {
            BlockTrace.begin(4157);
            Debug.debug(TAG, "onGLResourceInit.");
            if (null == rtEffectRender) {
                rtEffectRender = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ, MTRtEffectRender.MTRTDevicePlatformType.Others);
                // The frame type is set and flushed before init(), and the beauty configuration is
                // loaded after init().
                rtEffectRender.getRtEffectConfig().frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_CaptureFrame;
                rtEffectRender.flushRtEffectConfig();
                rtEffectRender.init();
                rtEffectRender.loadBeautyConfig("glfilter/Looks/rt_effect_config/configuration.plist");
            }
        } finally {
            BlockTrace.end(4157);
        }
    }

    public void onGLResourceRelease() {
        try {
            BlockTrace.begin(4158);
            Debug.debug(TAG, "onGLResourceRelease.");
            synchronized (this) {
                if (null != rtEffectRender) {
                    // Clears the nevus mask texture before the renderer is released.
                    rtEffectRender.setNevusMaskTexture(0, 0, 0);
                    rtEffectRender.release();
                    rtEffectRender = null;
                    // Resetting to -1 means the next draw on a new renderer sends every face
                    // parameter again.
                    skinAlpha = -1;
                    eyesAlpha = -1;
                    teethAlpha = -1;
                }
            }
        } finally {
            BlockTrace.end(4158);
        }

    }
}

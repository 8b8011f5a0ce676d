/*
 * Static helpers that render an image's edit stack and describe it as analytics parameters. The
 * render paths decode the source image, sampled to the maximum bitmap size. They then push the
 * ImageEditEffect, plus detected face data on the Bitmap path, through an ImageStudioRenderWork
 * and export a Bitmap or a NativeBitmap. Images with no effective edits skip GL entirely. Each GL
 * path either creates and releases its own EGL context or, when isLazyRender is true, relies on a
 * context already current on the calling thread. The analytics side builds a flat string map from
 * crop state, effect list and edit history.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.graphics.Bitmap;
import android.opengl.EGL14;

import androidx.annotation.WorkerThread;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EditHistory;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectItem;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.ui.imagestudio.egl.EglCore;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.FilterBitmapProcessor;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.ImageStudioRenderWork;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.FaceDetectionManager;
import com.norsato.pomelo.filters.photo.utils.opengl.BitmapReader;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.graphics.bitmap.BitmapUtils;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.apm.trace.BlockTrace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理效果工具
 */
public class ImageEffectUtils {
    public @interface EditModeConstants {
        int FIRST = 1;
        int SECOND = 3;
        int THIRD = 4;
        int FOURTH = 5;
        int FIFTH = 6;
    }

    /**
     * 将所有会用到的参数，构造为埋点所需要的Map
     */
    public static Map<String, String> buildAnalyticsParams(ImageEntity entity) {
        try {
            BlockTrace.begin(4376);
            final ImageEditEffect imageEditEffect = entity.getImageEditEffect();
            final EditHistory editHistory = entity.getEffectStack();
            // Each flag key below gets the value 是 or 否.
            final Map<String, String> params = new HashMap<>();
            //是否有调整
            params.put("是否有用adjust", EffectHelper.hasCropEdits(imageEditEffect.getCropEntity()) ? "是" : "否");
            //是否用了HSL
            final List<EffectEntity> cropEffectEntities = EffectHelper.filterByTab(StudioBottomFunctionEnum.HSL, imageEditEffect.getEffectEntityList());
            params.put("是否有用hsl", EffectHelper.containsEffective(cropEffectEntities) ? "是" : "否");
            //是否用了Revert
            params.put("是否有用Revert", editHistory.canRedo() ? "是" : "否");
            //是否使用of preset
            params.put("是否有用Preset", hasPresetEffect(editHistory) ? "是" : "否");
            // With several Filter entries each put overwrites the previous one, so filter_id ends
            // up as the sub-id of the last. With none, the key is absent.
            for (int i = 0; i < imageEditEffect.getEffectEntityList().size(); i++) {
                EffectEntity effect = imageEditEffect.getEffectEntityList().get(i);
                if (!EffectHelper.isHslEnum(effect.getEffectEnum())) {
                    if (effect.getEffectEnum() == EffectEnum.Filter) {
                        params.put("filter_id", effect.getEffectSubId() + "");
                    }
                }
            }
            // The three tune keys are written only when some adjustment is active; each summarizes
            // a fixed group of effects in the format built by buildEffectSummary.
            if (EffectHelper.hasActiveAdjustment(entity)) {
                params.put("tune_params_a", buildEffectSummary(entity
                    , EffectEnum.Brightness
                    , EffectEnum.Contrast
                    , EffectEnum.Sharpness
                    , EffectEnum.Structure
                    , EffectEnum.SaturationTune
                ));

                params.put("tune_params_b", buildEffectSummary(entity
                    , EffectEnum.Temperature
                    , EffectEnum.Tint
                    , EffectEnum.HighLights
                    , EffectEnum.Shadow
                    , EffectEnum.Whites
                ));

                params.put("tune_params_c", buildEffectSummary(entity
                    , EffectEnum.Blacks
                    , EffectEnum.Vignette
                    , EffectEnum.Grain
                    , EffectEnum.Fade
                    , EffectEnum.SkinColour
                    , EffectEnum.Ambiance
                ));
            }
            return params;
        } finally {
            BlockTrace.end(4376);
        }
    }

    /**
     * Returns false at once when nothing can be undone; otherwise true as soon as any undo entry
     * has type 1.
     */
    private static boolean hasPresetEffect(EditHistory editHistory) {
        try {
            BlockTrace.begin(4379);
            if (!editHistory.canUndo()) {
                return false;
            }
            for (EffectItem item : editHistory.getUndoList()) {
                if (item.getType() == 1) {
                    return true;
                }
            }
            return false;
        } finally {
            BlockTrace.end(4379);
        }
    }

    /**
     * 构造特效的摘要
     */
    public static String buildEffectSummary(ImageEntity entity, EffectEnum... effectEnums) {
        try {
            BlockTrace.begin(4377);
            // Appends one name:value; segment per requested effect, in argument order. For
            // example, a first effect at progress 30 and an absent second give
            // <name1>:30;<name2>:F;. A null effect list yields an empty string, because the null
            // check sits inside the loop.
            StringBuffer sb = new StringBuffer();
            final List<EffectEntity> effectEntities = entity.getImageEditEffect().getEffectEntityList();
            for (EffectEnum effectEnum : effectEnums) {
                if (null != effectEntities) {
                    sb.append(effectEnum.getAnalyzeName());
                    sb.append(":");
                    sb.append(effectValueText(EffectHelper.findEffect(effectEnum, effectEntities)));
                    sb.append(";");
                }
            }
            return sb.toString();
        } finally {
            BlockTrace.end(4377);
        }
    }

    /**
     * A missing effect and a progress of exactly 0 both become F. Any other progress, negative
     * included, becomes its decimal digits, e.g. -20 gives -20.
     */
    public static String effectValueText(EffectEntity effectEntity) {
        try {
            BlockTrace.begin(4378);
            if (null == effectEntity) {
                return "F";
            }
            int value = EffectHelper.toProgress(effectEntity.getAlpha(), effectEntity.getEffectEnum());
            return (value == 0 ? "F" : (value + ""));
        } finally {
            BlockTrace.end(4378);
        }
    }

    /**
     * 渲染特效
     */
    @WorkerThread
    public static Bitmap renderEntityToBitmap(ImageEntity entity, boolean isLazyRender) {
        try {
            BlockTrace.begin(4373);
            if (null == entity) {
                return null;
            }
            // Both branches decode the same path, sampled to the maximum bitmap size; only edited
            // images pay for face detection and GL rendering.
            String path = entity.getNonNullOriEditPath();
            if (!EffectHelper.hasEffectiveEdits(entity.getImageEditEffect())) {
                return ImageLoaderUtils.decodeSampled(path, ImageLoaderUtils.getMaxBitmapSize());
            }
            {
                Bitmap bitmap = ImageLoaderUtils.decodeSampled(path, ImageLoaderUtils.getMaxBitmapSize());
                // Faces are detected on the decoded bitmap itself, so the render work receives
                // face data matching the pixels it renders.
                FaceDetectionManager faceDetectionManager = new FaceDetectionManager();
                MTFaceData faceData = faceDetectionManager.detectFacesWithAttributes(bitmap);
                return renderEffectsToBitmap(bitmap, entity.getImageEditEffect(), faceData, isLazyRender);
            }
        } finally {
            BlockTrace.end(4373);
        }
    }

    /**
     * @param isLazyRender 为false时自行创建并释放EGL环境
     */
    public static Bitmap renderEffectsToBitmap(Bitmap bitmap, ImageEditEffect imageEditEffect
        , MTFaceData faceData, boolean isLazyRender) {
        try {
            BlockTrace.begin(4373);
            // An unusable bitmap or a null effect set returns the input unchanged rather than
            // null; null comes back only when rendering throws.
            if (!BitmapUtils.isAvailable(bitmap)) {
                return bitmap;
            }
            if (imageEditEffect == null) {
                return bitmap;
            }
            Bitmap result = null;
            EglCore eglCore = null;
            ImageStudioRenderWork imageStudioRenderWork = null;
            try {
                // Without lazy render, a fresh EGL context that shares with no other context is
                // created and made current here. With lazy render, the caller must already have a
                // current context on this thread.
                if (!isLazyRender) {
                    eglCore = new EglCore();
                    eglCore.setup(EGL14.EGL_NO_CONTEXT);
                    eglCore.makeCurrent(null);
                }
                imageStudioRenderWork = new ImageStudioRenderWork();
                // Effect and face data are set before the bitmap is loaded; then one frame is
                // rendered and read back.
                imageStudioRenderWork.updateEffect(imageEditEffect, true);
                imageStudioRenderWork.updateFaceData(faceData);
                imageStudioRenderWork.initWithBitmap(bitmap);
                imageStudioRenderWork.renderFrame();
                result = imageStudioRenderWork.exportBitmap();
            } catch (Exception e) {
                Debug.printException(e);
                return null;
            } finally {
                // Render work is released before the EGL context it was created under, and both
                // are released on success and on failure.
                if (null != imageStudioRenderWork) {
                    imageStudioRenderWork.release();
                }
                if (null != eglCore) {
                    eglCore.release();
                }
            }
            return result;
        } finally {
            BlockTrace.end(4373);
        }
    }

    /**
     * Same context lifecycle as renderEffectsToBitmap, but it exports a NativeBitmap, passes no
     * face data and loads the bitmap before setting effects. A null entity fails inside the try
     * and ends in the catch, returning null.
     */
    @WorkerThread
    public static NativeBitmap renderBitmapToNative(Bitmap bitmap, ImageEntity entity, boolean isLazyRender) {
        try {
            BlockTrace.begin(4374);
            NativeBitmap result = null;
            EglCore eglCore = null;
            ImageStudioRenderWork imageStudioRenderWork = null;
            try {
                if (!isLazyRender) {
                    eglCore = new EglCore();
                    eglCore.setup(EGL14.EGL_NO_CONTEXT);
                    eglCore.makeCurrent(null);
                }
                imageStudioRenderWork = new ImageStudioRenderWork();
                imageStudioRenderWork.initWithBitmap(bitmap);
                imageStudioRenderWork.updateEffect(entity.getImageEditEffect(), true);
                imageStudioRenderWork.renderFrame();
                result = imageStudioRenderWork.exportNativeBitmap();
            } catch (Exception e) {
                Debug.printException(e);
                return null;
            } finally {
                if (null != imageStudioRenderWork) {
                    imageStudioRenderWork.release();
                }
                if (null != eglCore) {
                    eglCore.release();
                }
            }
            return result;
        } finally {
            BlockTrace.end(4374);
        }
    }

    public static NativeBitmap renderEntityToNative(ImageEntity entity, boolean isLazyRender) {
        try {
            BlockTrace.begin(4374);
            if (null == entity) {
                return null;
            }
            String path = entity.getNonNullOriEditPath();
            // Unedited images are loaded from file straight into a NativeBitmap, skipping the
            // intermediate Bitmap and all GL work.
            if (!EffectHelper.hasEffectiveEdits(entity.getImageEditEffect())) {
                return ImageLoaderUtils.loadFileToNativeBitmap(entity.getNonNullOriEditPath(), ImageLoaderUtils.getMaxBitmapSize());
            } else {
                Bitmap bitmap = ImageLoaderUtils.decodeSampled(path, ImageLoaderUtils.getMaxBitmapSize());
                // isLazyRender is passed through, so the same context rule as renderBitmapToNative
                // applies.
                return renderBitmapToNative(bitmap, entity, isLazyRender);
            }
        } finally {
            BlockTrace.end(4374);
        }
    }

    /**
     * Always creates its own EGL context regardless of the caller. With no catch block, a failure
     * reaches the caller after the context is released and the trace closed.
     */
    @WorkerThread
    public static Bitmap applyGlFilter(Bitmap bitmap, FilterEntity filterEntity) {
        Bitmap result = null;
        EglCore eglCore = null;
        try {
            BlockTrace.begin(4375);
            eglCore = new EglCore();
            eglCore.setup(EGL14.EGL_NO_CONTEXT);
            eglCore.makeCurrent(null);
            FilterBitmapProcessor filterBitmapProcessor = new FilterBitmapProcessor(null);
            // The bitmap is uploaded as a texture only after the new context is made current,
            // since the texture belongs to that context.
            filterBitmapProcessor.setSourceTexture(BitmapReader.createTexture(bitmap));
            result = filterBitmapProcessor.renderFilterWithAlpha(filterEntity);
        } finally {
            if (null != eglCore) {
                eglCore.release();
            }
            BlockTrace.end(4375);
        }


        return result;
    }
}

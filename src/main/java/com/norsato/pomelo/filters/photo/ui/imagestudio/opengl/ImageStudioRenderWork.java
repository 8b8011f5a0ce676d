/*
 * Runs an ordered chain of effect renderers over a photo and keeps the textures involved: the
 * uploaded source, a small square thumbnail, the latest result and, in chain mode, a cached
 * intermediate. Frames are only processed once initWithBitmap has uploaded a bitmap. updateEffect
 * or setRenders installs the renderer list, and later updateEffect calls only push new settings
 * into it. renderFrame passes the source through each renderer using ping-pong framebuffers cached
 * by size, and skips the work when the effect is unchanged. The export methods read back whatever
 * resultTexture holds, and release frees textures and buffers but keeps the renderer list.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioLogUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.CropRenderWork;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.CropRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.SkewRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.EffectRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.FaceDataCallback;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.SingleEffectRenderWork;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.SingleFilterRenderer;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;
import com.norsato.pomelo.filters.photo.utils.opengl.BitmapReader;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.norsato.pomelo.filters.photo.utils.opengl.PingPongFbo;
import com.norsato.pomelo.filters.photo.utils.opengl.TextureRenderer;
import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.application.BaseApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 修图渲染核心工作类，用于维护FBO，保存GL落地图和处理好的图片，统一调用{@link EffectRenderer}以达到对于图片的处理
 *
 */
public class ImageStudioRenderWork {
    public static final String TAG = "ImageStudioRenderWork";

    /**
     * 原始的Bitmap，
     */
    private Bitmap sourceBitmap;

    /**
     * 原始紋理
     */
    private FboEntity originTexture;

    /**
     * 缩略图
     */
    private FboEntity thumbnail;

    /**
     * 用于最后显示的FBO紋理
     */
    private FboEntity resultTexture;

    private TextureRenderer renderer;

    /**
     * Ping-pong buffers keyed by pixel size; Point compares by x and y, so every pass at, say,
     * 1080x1080 reuses one buffer pair. Entries live until release() clears them.
     */
    private HashMap<Point, PingPongFbo> framebufferCache = new HashMap<>(16);

    /**
     * Full renderer list in the order handed to setRenders; copy-on-write means each loop here
     * runs over a snapshot that later list changes do not disturb.
     */
    private CopyOnWriteArrayList<EffectRenderer> renders;

    /**
     * Subset of renders that chain mode reruns on every frame on top of chainTexture, kept in
     * their order within renders.
     */
    private CopyOnWriteArrayList<EffectRenderer> bypassRenders;

    /**
     * 是否叠加的方式来显示
     */
    private boolean chainMode;

    /**
     * 叠加的紋理，用于在当前处理的基础上增加
     */
    private FboEntity chainTexture;

    /* 当前滤镜的最后特效 */
    private ImageEditEffect currentEffect;
    /* 上一次的特效 */
    private ImageEditEffect lastEffect;

    /* 是否需要刷新 */
    private boolean needsRefresh;

    /* 阴影遮罩 */
    private NativeBitmap shadowMask;

    /* 渲染完成后执行的回调 */
    private BitmapRunnable pendingCallback;

    /**
     * Every method wraps its body in a MethodTrace enter/exit pair with matching ids; the finally
     * block makes exit run on early returns and exceptions too.
     */
    public Bitmap getSourceBitmap() {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4247);
            return sourceBitmap;
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4247);
        }
    }

    public FboEntity getOriginTexture() {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4256);
            return originTexture;
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4256);
        }
    }

    public FboEntity getThumbnail() {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4257);
            return thumbnail;
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4257);
        }
    }

    /**
     * The first call builds the list from the effect's entities plus the base renderers, gives
     * them the effect, sorts them and installs them through setRenders. Later calls only pass the
     * new effect to the existing renderers, so backgroundBitmap is then ignored and the list's
     * make-up stays the same. effect must be non-null on the first call because its entity list is
     * read.
     */
    public void updateEffect(ImageEditEffect effect, boolean backgroundBitmap) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4254);
            currentEffect = effect;
            // Dropping the snapshot makes the next renderFrame compare currentEffect against null
            // instead of the earlier settings.
            lastEffect = null;
            if (renders == null) {
                List<EffectRenderer> renderers = EffectHelper.createRenderList(effect.getEffectEntityList(),
                        backgroundBitmap);
                renderers.addAll(EffectHelper.createBaseRenders());
                applyEffectToRenders(renderers, effect);
                // Base renderers are appended before sorting so they take part in the ordering
                // too.
                EffectHelper.sortRenders(renderers);
                StudioLogUtils.logWithTag(TAG, renderers.size() + "");
                for (EffectRenderer render : renderers) {
                    StudioLogUtils.logWithTag(TAG,
                            "Render index:" + render.getRenderOrder() + ",name:" + render.getClass().getSimpleName());
                }
                setRenders(renderers);
            } else {
                applyEffectToRenders(renders, effect);
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4254);
        }
    }

    /**
     * 初始化渲染混合器
     * @param bitmap 原始图片
     */
    public void initWithBitmap(@NonNull Bitmap bitmap) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4250);
            StudioLogUtils.logWithTag(TAG, "initWithBitmap");
            // An unusable bitmap leaves all current state, including the previous image,
            // untouched.
            if (!com.renvozo.library.util.bitmap.BitmapUtils.isAvailable(bitmap)) {
                return;
            }

            lastEffect = null;
            // The TextureRenderer is created once and survives release(); copyToThumbnail and
            // processRenders both draw through it.
            if (renderer == null) {
                renderer = new TextureRenderer();
                renderer.init(BaseApplication.getApplication());
            }

            // Old textures, buffers and renderer resources are freed before the new upload;
            // initRenders below reinitializes the renderers for the new image.
            release();

            sourceBitmap = bitmap;
            originTexture = BitmapReader.createTexture(bitmap);
            // Until a processed frame exists, the result is the unprocessed upload itself, so
            // exports return the original image.
            resultTexture = originTexture;
            copyToThumbnail(originTexture);

            // Pre-seeds the cache with a buffer pair at full image size, the size processRenders
            // requests first.
            framebufferCache.put(new Point(bitmap.getWidth(), bitmap.getHeight()),
                    new PingPongFbo(bitmap.getWidth(), bitmap.getHeight()));
            // Must follow the sourceBitmap assignment, since initRenders does nothing while it is
            // null.
            initRenders();
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4250);
        }
    }

    /**
     * 释放全部纹理资源
     *
     */
    public void release() {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4266);
            if (originTexture != null) {
                originTexture.release();
                originTexture = null;
            }

            // Renderer resources are released but the list itself stays, so a later initWithBitmap
            // reinitializes the same renderers.
            if (!CollectionUtils.isCollectionEmpty(renders)) {
                for (EffectRenderer render : renders) {
                    render.onRelease();
                }
            }

            for (Map.Entry<Point, PingPongFbo> fbo : framebufferCache.entrySet()) {
                if (fbo.getValue() != null) {
                    fbo.getValue().release();
                }
            }
            // An empty cache makes obtainFramebuffer allocate fresh buffers on the next pass.
            framebufferCache.clear();

            if (resultTexture != null) {
                resultTexture.release();
                resultTexture = null;
            }
            if (chainTexture != null) {
                chainTexture.release();
                chainTexture = null;
            }
    
            if (thumbnail != null) {
                thumbnail.release();
                thumbnail = null;
            }
            
            if (shadowMask != null) {
                shadowMask.recycle();
                shadowMask = null;
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4266);
        }
    }
    
    /**
     * GL线程渲染一帧
     */
    public FboEntity renderFrame() {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4258);
            // With nothing to run or no upload yet, the raw source texture is returned, which is
            // null before initWithBitmap.
            if (CollectionUtils.isCollectionEmpty(renders) || originTexture == null) {
                return originTexture;
            }

            // Chain mode reruns the bypass renders every frame without checking whether the effect
            // changed.
            if (chainMode) {
                resultTexture = buildChainTexture();
            } else {
                // Dropping the cached intermediate means re-entering chain mode rebuilds it from
                // the current settings.
                if (chainTexture != null) {
                    chainTexture.release();
                    chainTexture = null;
                }
    
                // Reprocessing happens when there is no effect, the effect differs from the copy
                // taken at the last render, or a refresh was requested; otherwise the previous
                // result is returned as is. needsRefresh is cleared only inside processRenders
                // when it reaches a SingleFilterRenderer.
                if (currentEffect == null || !currentEffect.isSameEffect(lastEffect) || needsRefresh) {
                    if (currentEffect != null) {
                        // A copy is kept so that changes applied to the same currentEffect object
                        // still compare as different.
                        lastEffect = new ImageEditEffect(currentEffect);
                    }
                    resultTexture = processRenders(originTexture, renders);
                }
    
            }
            // The callback fires once, after the frame is processed, and only when it was made for
            // the exact Bitmap object now loaded; one built for another bitmap stays pending until
            // replaced.
            if (pendingCallback != null && pendingCallback.bitmap == sourceBitmap) {
                pendingCallback.run();
                pendingCallback = null;
            }

            return resultTexture;
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4258);
        }
    }

    /**
     * 导出图像到Bitmap
     */
    public Bitmap exportBitmap() {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4264);
            // resultTexture is the processed output once a frame has run and the source upload
            // before that; it is null after release().
            if (resultTexture == null) {
                return null;
            }
            return BitmapReader.readBitmap(resultTexture);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4264);
        }
    }

    /**
     * 导出图像到NativeBitmap
     */
    public NativeBitmap exportNativeBitmap() {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4265);
            // Reads the same texture as exportBitmap, into a NativeBitmap instead.
            if (resultTexture == null) {
                return null;
            }
            return BitmapReader.readNativeBitmap(resultTexture);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4265);
        }
    }

    /**
     * 设置渲染完成后执行的回调
     * @param r 回调
     */
    public void setPendingCallback(BitmapRunnable r) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4246);
            pendingCallback = r;
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4246);
        }
    }

    /**
     * 设置渲染器
     * @param renders 渲染器列表
     */
    public void setRenders(@NonNull List<EffectRenderer> renders) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4252);
            // Both lists are rebuilt, so any earlier bypass selection is discarded.
            bypassRenders = new CopyOnWriteArrayList<>();
            this.renders = new CopyOnWriteArrayList<>(renders);
            for (EffectRenderer render : renders) {
                // Because && binds tighter than ||, this matches every crop or skew renderer, plus
                // only those SingleEffectRenderWork instances whose effect is Vignette; one for
                // any other effect stays out of the bypass list.
                if (render instanceof CropRenderer || render instanceof CropRenderWork
                        || render instanceof SkewRenderer || render instanceof SingleEffectRenderWork
                        && ((SingleEffectRenderWork) render).getEffectEnum() == EffectEnum.Vignette) {
                    bypassRenders.add(render);
                }
            }

            // Before initWithBitmap this does nothing, because sourceBitmap is still null.
            initRenders();
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4252);
        }
    }

    /**
     * 设置是否强制重新渲染
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4249);
            this.needsRefresh = needsRefresh;
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4249);
        }
    }

    public void setChainMode(boolean chainMode) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4248);
            this.chainMode = chainMode;
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4248);
        }
    }

    /**
     * 复制图片到缩略图
     * @param source 源纹理
     */
    private void copyToThumbnail(FboEntity source) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4261);
            if (source == null) {
                return;
            }

            Stopwatch sp = Stopwatch.createStarted();
    
            // The thumbnail is a square 70dp target, e.g. 210x210 pixels where 1dp is 3px, created
            // once per loaded image since release() nulls it.
            if (thumbnail == null) {
                int size = DeviceUtils.dpToPx(70.0F);
                thumbnail = BitmapReader.createEmptyTexture(size, size);
            }

            // Needs renderer to exist, which initWithBitmap ensures before its first call here.
            renderer.drawCover(source, thumbnail);
            StudioLogUtils.logWithTag(TAG, "复制滤镜图片耗时：" + sp.lap());
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4261);
        }
    }

    /**
     * 初始化所有的Render，将其与其他内容作关联
     */
    private void initRenders() {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4253);
            Stopwatch sp = Stopwatch.createStarted();
            // Each renderer is invalidated and reinitialized against the current source. The
            // shadow mask is recycled after every renderer, so prepareRender rebuilds it for each
            // one that asks and none outlives this loop.
            if (renders != null && sourceBitmap != null) {
                for (EffectRenderer render : renders) {
                    render.invalidate();
                    prepareRender(render);
                    if (shadowMask != null) {
                        shadowMask.recycle();
                        shadowMask = null;
                    }
                }
            }

            StudioLogUtils.logWithTag(TAG, "initRenders:" + sp.lap());
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4253);
        }
    }

    private void prepareRender(EffectRenderer render) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4262);
    
            // Only renderers reporting isApplyCrop get a mask computed from the full source; the
            // rest receive null, since the mask is cleared between renderers.
            if (render.isApplyCrop() && shadowMask == null) {
                NativeBitmap nativeBitmap = NativeBitmap.createBitmap(sourceBitmap);
                shadowMask = EnhanceProcessor.getShadowHighLightMask(nativeBitmap, 0x1e);
                // The temporary NativeBitmap only feeds the mask and is recycled at once.
                nativeBitmap.recycle();
            }
    
            render.initialize(sourceBitmap, shadowMask);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4262);
        }
    }

    /**
     * 应用EffectRender
     * @param renders 渲染器列表
     * @param effect 特效
     */
    private void applyEffectToRenders(List<EffectRenderer> renders, ImageEditEffect effect) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4255);
            // A null list or effect leaves the renderers unchanged; otherwise all of them receive
            // the same effect object.
            if (renders == null || effect == null) {
                return;
            }

            for (EffectRenderer render : renders) {
                render.setEffect(effect);
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4255);
        }
    }

    /**
     * 处理链条
     */
    private FboEntity buildChainTexture() {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4263);
            // The non-bypass renderers run once from the source and their output is copied,
            // because processRenders returns a ping-pong buffer that later passes overwrite.
            // Example: with renders [filter, crop, vignette], chainTexture holds filter(source)
            // and every call returns vignette(crop(chainTexture)).
            if (chainTexture == null) {
                List<EffectRenderer> baseRender = new CopyOnWriteArrayList<>(renders);
    
                // removeAll matches the same renderer objects that setRenders placed in
                // bypassRenders.
                baseRender.removeAll(bypassRenders);
    
                FboEntity processTextureResult = processRenders(originTexture, baseRender);
                chainTexture = BitmapReader.copyTexture(processTextureResult);
            }
            return processRenders(chainTexture, bypassRenders);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4263);
        }
    }

    /**
     * 依次用渲染器处理输入纹理，返回最终结果纹理
     */
    private FboEntity processRenders(FboEntity inputTexture, List<EffectRenderer> renders) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4259);
            if (inputTexture == null) {
                return inputTexture;
            }

            Point inputSize = new Point(inputTexture.width, inputTexture.height);
            PingPongFbo currentBuffer = obtainFramebuffer(inputSize);

            // The input is first drawn into a cached buffer of its own size, so no renderer reads
            // the input texture directly and the result always belongs to the cache. Swapping
            // right away makes the next same-size draw target the other texture of the pair, not
            // the one being read.
            renderer.drawCover(inputTexture, currentBuffer.current());
            FboEntity result = currentBuffer.current();
            currentBuffer.swap();

            for (EffectRenderer render : renders) {
                // When a refresh is pending, the thumbnail is updated from the image as left by
                // the renderers before the first SingleFilterRenderer, whether or not that
                // renderer then draws, and only once per request.
                if (needsRefresh && render instanceof SingleFilterRenderer) {
                    copyToThumbnail(result);
                    needsRefresh = false;
                }

                // Renders whose shouldRender() returns false are passed over. If draw returns false,
                // result keeps the previous texture and no swap happens.
                if (render.shouldRender()) {
                    // Output size may differ from the input; if a renderer reports 3000x3000 for a
                    // 4000x3000 result, it draws into a separate buffer pair for that size,
                    // allocated on first use.
                    Point size = render.getOutputSize(result);
                    PingPongFbo nextBuffer = obtainFramebuffer(size);
    
                    if (render.draw(result, nextBuffer.current())) {
                        result = nextBuffer.current();
                        nextBuffer.swap();
                    }
                }
            }

            // 恢复绑定默认帧缓冲
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // The returned texture is a cache buffer, so later passes at that size can overwrite
            // it and release() frees it.
            return result;
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4259);
        }
    }

    private PingPongFbo obtainFramebuffer(Point size) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4260);
            // Any Point with equal x and y finds the entry; on a miss a new pair is created and
            // the given Point object itself becomes the key.
            PingPongFbo fbo = framebufferCache.get(size);
            if (fbo == null) {
                fbo = new PingPongFbo(size.x, size.y);
                framebufferCache.put(size, fbo);
            }
            return fbo;
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4260);
        }
    }

    public void updateFaceData(MTFaceData faceData) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4251);
            if (renders == null || renders.isEmpty()) {
                return;
            }

            // Face data only reaches renderers implementing FaceDataCallback; with no renderers
            // installed it is dropped.
            for (EffectRenderer render : renders) {
                if (render instanceof FaceDataCallback) {
                    ((FaceDataCallback) render).onFaceDetected(faceData);
                }
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4251);
        }
    }

    /**
     * Callback tied to one Bitmap; subclasses supply run(), and renderFrame compares the stored
     * bitmap by reference with the loaded source before running it.
     */
    public static abstract class BitmapRunnable implements Runnable {
        private Bitmap bitmap;

        public BitmapRunnable(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

}

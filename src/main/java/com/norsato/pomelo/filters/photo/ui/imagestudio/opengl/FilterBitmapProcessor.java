/*
 * Applies one photo filter to a GPU source texture in an offscreen framebuffer and reads the
 * result back as a Bitmap. Callers must hand over the source with setSourceTexture first, since
 * both render methods return null until one is set. Every call reuses the same effect entity and
 * single-filter renderer, overwriting the filter id and strength each time. The output framebuffer
 * is kept between calls and rebuilt only when the source size changes. postToRenderThread passes
 * work to the task runner given at construction.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.SingleFilterRenderer;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.utils.opengl.BitmapReader;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.norsato.pomelo.filters.photo.utils.opengl.GlTaskRunner;
import com.norsato.pomelo.filters.photo.utils.opengl.TextureRenderer;
import com.renvozo.library.application.BaseApplication;

import com.nordadex.apm.trace.BlockTrace;

public class FilterBitmapProcessor {
    private GlTaskRunner renderQueue;
    /**
     * Volatile, so a texture set from one thread is seen by a thread that later reads it through
     * the getter or a render method.
     */
    private volatile FboEntity sourceTexture;
    /**
     * Output target of the filter pass; it is kept across calls and reallocated only when its size
     * no longer matches the source.
     */
    private FboEntity filteredTexture;
    /**
     * A single effect description shared by both render methods; its sub id and alpha are
     * overwritten before every draw, so each result reflects only the current call's item.
     */
    private EffectEntity effectEntity;
    private TextureRenderer helper;
    private SingleFilterRenderer effectRenderer;

    public FilterBitmapProcessor(GlTaskRunner renderQueue) {
        this.renderQueue = renderQueue;
        effectEntity = new EffectEntity(EffectEnum.Filter);
        effectRenderer = new SingleFilterRenderer(effectEntity);
    }

    public FboEntity getSourceTexture() {
        try {
            BlockTrace.enter(4242);
            return sourceTexture;
        } finally {
            BlockTrace.exit(4242);
        }
    }

    public void setSourceTexture(@NonNull FboEntity texture) {
        try {
            BlockTrace.enter(4241);
            // The old texture is released only when a different object comes in, so setting the
            // same texture twice does not free the one still in use.
            if (texture != sourceTexture) {
                if (sourceTexture != null) {
                    sourceTexture.release();
                }
            }

            sourceTexture = texture;

            // The texture renderer is created and initialized once, on the first texture set, and
            // kept for later calls.
            if (helper == null) {
                helper = new TextureRenderer();
                helper.init(BaseApplication.getApplication());
            }
        } finally {
            BlockTrace.exit(4241);
        }
    }

    public void postToRenderThread(Runnable runnable) {
        try {
            BlockTrace.enter(4245);
            // Without a task runner, the posted work is silently dropped.
            if (renderQueue != null) {
                renderQueue.postTask(runnable);
            }
        } finally {
            BlockTrace.exit(4245);
        }
    }

    public Bitmap renderFilter(FilterEntity item) {
        try {
            BlockTrace.enter(4243);
            //1. guard null
            if (sourceTexture == null) {
                return null;
            }
            //2. none filter return sourceTexture
            if (!item.isUsable()) {
                return BitmapReader.readBitmap(sourceTexture);
            }
            //3. prepare single filter
            effectEntity.setEffectSubId(item.getId());
            effectEntity.setAlpha(1.0f);
            effectRenderer.initialize(null, null);
            //4. generate filtered texture
            if (!sourceTexture.sameSize(filteredTexture)) {
                if (filteredTexture != null) {
                    filteredTexture.release();
                }
                //4.1 create new filtered texture
                filteredTexture = BitmapReader.createFbo(sourceTexture.width, sourceTexture.height);
            }
            // The original filter reads back the unmodified source, but only after the framebuffer
            // has been sized.
            if (item.equals(FilterManager.getOriginalFilter())) {
                return BitmapReader.readBitmap(sourceTexture);
            }
            // A failed draw yields null rather than a stale framebuffer read.
            if (!effectRenderer.draw(sourceTexture, filteredTexture)) {
                return null;
            }
            return BitmapReader.readBitmap(filteredTexture);
        } finally {
            BlockTrace.exit(4243);
        }
    }

    /**
     * Same steps as renderFilter, but the strength comes from the item, and there is no isUsable
     * shortcut.
     */
    public Bitmap renderFilterWithAlpha(FilterEntity item) {
        try {
            BlockTrace.enter(4244);
            //1. guard null
            if (sourceTexture == null) {
                return null;
            }
            //3. prepare effect filter
            effectEntity.setEffectSubId(item.getId());
            // The item's strength is a percentage, so 75 becomes an alpha of 0.75 and 100 gives
            // full strength.
            effectEntity.setAlpha(item.getAlpha() / 100f);
            effectRenderer.initialize(null, null);
            //4. generate filtered texture
            if (!sourceTexture.sameSize(filteredTexture)) {
                if (filteredTexture != null) {
                    filteredTexture.release();
                }
                //4.1 create new filtered texture
                filteredTexture = BitmapReader.createFbo(sourceTexture.width, sourceTexture.height);
            }
            if (item.equals(FilterManager.getOriginalFilter())) {
                return BitmapReader.readBitmap(sourceTexture);
            }
            if (!effectRenderer.draw(sourceTexture, filteredTexture)) {
                return null;
            }
            return BitmapReader.readBitmap(filteredTexture);
        } finally {
            BlockTrace.exit(4244);
        }
    }
}

/*
 * Base for one render pass over framebuffer textures. Subclasses take their settings in setEffect,
 * set up GL objects in onInit and write input to output in draw. initialize runs onInit, plus
 * setNativeInput when isApplyCrop is true, once until invalidate clears the flag. getOutputSize
 * defaults to the input size.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.renvozo.core.types.NativeBitmap;

public abstract class EffectRenderer {
    private volatile boolean initialized;

    /**
     * 初始化，isApplyCrop() 为 true 时再传入 NativeBitmap
     * @param nativeBitmap 类似于Bitmap
     * @param bitmap Bitmap
     */
    public final void initialize(Bitmap bitmap, NativeBitmap nativeBitmap) {
        // Double-checked on the volatile flag, so concurrent callers run onInit at most once and
        // later calls skip the lock.
        if (!initialized){
            synchronized (this) {
                if (!initialized) {
                    onInit(bitmap);
                    if (isApplyCrop()) {
                        setNativeInput(nativeBitmap);
                    }
                    initialized = true;
                }
            }
        }
    }

    public boolean isApplyCrop(){
        return false;
    }

    public abstract boolean shouldRender();

    public abstract void setEffect(ImageEditEffect imageEditEffect);

    // 返回用于渲染的实例，可能是新建的副本
    public abstract EffectRenderer getRenderInstance();

    protected void setNativeInput(NativeBitmap inputImage){// 默认无实现
    }

    protected abstract void onInit(Bitmap sourceBitmap);

    public void onRelease(){
    }

    public abstract @NonNull int getRenderOrder();

    public abstract boolean draw(FboEntity input, FboEntity output);

    public Point getOutputSize(FboEntity input){
        return new Point(input.width, input.height);
    }

    public void invalidate(){
         initialized = false;
    }
}

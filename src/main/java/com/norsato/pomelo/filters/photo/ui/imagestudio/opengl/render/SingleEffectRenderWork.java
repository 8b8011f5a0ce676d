/*
 * Applies one effect, chosen by the enum given to the constructor, through a filter loaded from
 * the glfilter directory. setEffect finds the matching entity, onInit loads the filter once from
 * that effect's directory, and draw sets the strength and renders the input framebuffer into the
 * output. Render order, equality and crop behaviour come from the enum or the entity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.mtlab.filteronlinegl.core.MTFilterType;
import com.renvozo.mtlab.filteronlinegl.render.EffectFilter;
import com.nordadex.apm.trace.BlockTrace;

import java.io.File;
import java.util.Objects;

/**
 * Renders a single EffectEnum through EffectFilter, loaded from glfilter/<effect dir>/drawArray.plist.
 */
public class SingleEffectRenderWork extends EffectRenderer {

    private EffectFilter filterRender;

    /**
     * Cleared once an Ambiance instance receives its input bitmap; from then on getRenderInstance
     * hands out a fresh instance instead of this one.
     */
    private boolean enabled = true;

    protected EffectEntity effectEntity;

    protected EffectEnum effectEnum;

    public SingleEffectRenderWork(@NonNull EffectEnum effect) {
        this.effectEnum = effect;
    }


    @Override
    public EffectRenderer getRenderInstance() {
        try {
            BlockTrace.begin(4217);
            // The fresh instance has no entity or filter until setEffect and onInit run on it.
            return enabled ? this : new SingleEffectRenderWork(effectEnum);
        } finally {
            BlockTrace.end(4217);
        }
    }

    @Override
    public int getRenderOrder() {
        try {
            BlockTrace.begin(4219);
            // The order follows the enum's index, so each effect keeps its own slot.
            return effectEnum.getIndex();
        } finally {
            BlockTrace.end(4219);
        }
    }

    @Override
    public boolean shouldRender() {
        try {
            BlockTrace.begin(4218);
            // True only when the entity is applied and its alpha is non-zero; needs setEffect
            // first.
            return !(effectEntity.getAlpha() == 0 || !effectEntity.isApplyEffect());
        } finally {
            BlockTrace.end(4218);
        }
    }

    @Override
    public boolean isApplyCrop() {
        try {
            BlockTrace.begin(4212);
            // Only Shadow and HighLights report that cropping applies.
            if (effectEntity.getEffectEnum() == EffectEnum.Shadow || effectEntity.getEffectEnum() == EffectEnum.HighLights) {
                return true;
            }
            return false;
        } finally {
            BlockTrace.end(4212);
        }
    }

    @Override
    public void setEffect(ImageEditEffect effect) {
        try {
            BlockTrace.begin(4210);
            if (effect != null) {
                effectEntity = EffectHelper.findEffect(effectEnum, effect.getEffectEntityList());
            }
        } finally {
            BlockTrace.end(4210);
        }
    }

    @Override
    public void setNativeInput(NativeBitmap nativeBitmap) {
        try {
            BlockTrace.begin(4213);
            // A null bitmap is ignored; a non-null one needs onInit to have created filterRender.
            if (nativeBitmap != null) {
                filterRender.setInputMaskTextureWithNativeBitmap(nativeBitmap);
            }
        } finally {
            BlockTrace.end(4213);
        }
    }

    @Override
    protected void onInit(Bitmap bitmap) {
        try {
            BlockTrace.begin(4211);
            // The filter is loaded once per instance; later inits reuse it.
            if (filterRender == null) {
                filterRender = new EffectFilter();
                String rootPath = "glfilter/";

                String drawDirPath = rootPath + effectEntity.getEffectEnum().getEffectDir();
                String drawArrayPlistName = rootPath + effectEntity.getEffectEnum().getEffectDir() + File.separator + PLIST_NAME;
                filterRender.loadFilter(drawDirPath, drawArrayPlistName, 0, 0);
            }
            // Ambiance also takes the bitmap as input data on every init.
            if (effectEntity.getEffectEnum() == EffectEnum.Ambiance) {
                filterRender.setInputImageData(bitmap);
                enabled = false;
            }
        } finally {
            BlockTrace.end(4211);
        }
    }

    /**
     * Runs on the GL thread while its context is current, so the mask texture is deleted there; the
     * next initialize sets a new one.
     */
    @Override
    public void onRelease() {
        // Only the mask texture is deleted; filterRender stays set, so the next onInit does not
        // reload the filter.
        if (filterRender != null) {
            filterRender.safeDeleteMaskTexture();
        }
    }

    @Override
    public boolean draw(FboEntity oesInput, FboEntity output) {
        try {
            BlockTrace.begin(4214);
            if (!shouldRender() || filterRender == null) {
                return false;
            }
            // Effects without a degree key use the filter's overall alpha; the others write the
            // alpha into the named float uniform of the effect's filter type.
            if (TextUtils.isEmpty(effectEntity.getEffectEnum().getFilterDegreeKey())) {
                filterRender.setAlpha(effectEntity.getAlpha());
            } else {
                filterRender.changeUniformValue(effectEntity.getEffectEnum().getFilterType(), effectEntity.getEffectEnum().getFilterDegreeKey(), effectEntity.getAlpha(), MTFilterType.floatUniformType);
            }

            int textureId = filterRender.renderToTexture(oesInput.framebufferId, oesInput.textureId, output.framebufferId, output.textureId, oesInput.width, oesInput.height);
            // Success means the filter returned the output texture id.
            return textureId == output.textureId;
        } finally {
            BlockTrace.end(4214);
        }
    }


    @Override
    public boolean equals(Object o) {
        try {
            BlockTrace.begin(4215);
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SingleEffectRenderWork that = (SingleEffectRenderWork) o;
            // Equality and hash use only the entity, so two instances with different enums and no
            // entity yet compare equal.
            return Objects.equals(effectEntity, that.effectEntity);
        } finally {
            BlockTrace.end(4215);
        }
    }

    @Override
    public int hashCode() {
        try {
            BlockTrace.begin(4216);
            return Objects.hash(effectEntity);
        } finally {
            BlockTrace.end(4216);
        }
    }

    private static final String PLIST_NAME = "drawArray.plist";
    private static final String DIR_PREFIX = "glfilter/";

    public EffectEnum getEffectEnum() {
        try {
            BlockTrace.begin(4209);
            return effectEnum;
        } finally {
            BlockTrace.end(4209);
        }
    }
}

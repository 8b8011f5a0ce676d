/*
 * Applies hue, saturation and lightness shifts through one HSL filter. setEffect regroups the
 * edit's entities, shouldRender checks for any applied entry with a non-zero alpha, and draw
 * pushes every group's three values into the filter before rendering the input texture into the
 * output texture. onInit must run before draw, because the filter is created there.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import android.graphics.Bitmap;

import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioLogUtils;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.renvozo.mtlab.filteronlinegl.render.MTHSLFilter;

import java.util.List;

@Deprecated
public class HslRenderer extends EffectRenderer {
    private MTHSLFilter hslFilter;
    /**
     * Each inner list is read as hue, saturation and lightness at indices 0 to 2, and the sub id
     * of its first entity picks the colour type.
     */
    private List<List<EffectEntity>> effectGroups;

    @Override
    public EffectRenderer getRenderInstance() {
        return this;
    }

    @Override
    public int getRenderOrder() {
        // Needs setEffect to have produced at least one non-empty group, since it reads the first
        // entity of the first group.
        return effectGroups.get(0).get(0).getEffectEnum().getIndex();
    }

    /**
     * Whether any HSL entity is applied with a non-zero alpha.
     */
    @Override
    public boolean shouldRender() {
        // Null until setEffect is called with a non-null effect.
        if (effectGroups == null) {
            return false;
        }
        for (int i = 0; i < effectGroups.size(); i++) {
            List<EffectEntity> group = effectGroups.get(i);
            for (EffectEntity effect : group) {
                if (effect.getAlpha() != 0 && effect.isApplyEffect()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setEffect(ImageEditEffect effect) {
        if (effect != null) {
            // A null effect keeps the previously grouped entities.
            effectGroups = EffectHelper.groupHslEffects(effect.getEffectEntityList());
        }
    }

    @Override
    protected void onInit(Bitmap bitmap) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        // The filter is created and loaded once and reused by later onInit calls.
        if (hslFilter == null) {
            hslFilter = new MTHSLFilter();
            hslFilter.loadHslFilter();
        }
        StudioLogUtils.logWithTag("ImageStudioRenderWork", "HSL初始化耗时：" + stopwatch.lap());
    }

    @Override
    public boolean draw(FboEntity inputFbo, FboEntity outputFbo) {
        if (!shouldRender()) {
            return false;
        }
        hslFilter.markChangePicture();
        Stopwatch.createStarted();
        for (int i = 0; i < effectGroups.size(); i++) {
            List<EffectEntity> group = effectGroups.get(i);
            // An entity that is not applied contributes 0 rather than its alpha: a group with hue
            // applied at 0.3 and saturation not applied sends hue 0.3 and saturation 0.
            float h = group.get(0).isApplyEffect() ? group.get(0).getAlpha() : 0;
            float s = group.get(1).isApplyEffect() ? group.get(1).getAlpha() : 0;
            float l = group.get(2).isApplyEffect() ? group.get(2).getAlpha() : 0;
            hslFilter.setHslShift(h,s,l, toHslColorType(group.get(0).getEffectSubId()));
        }
        // Rendering succeeded when the filter reports the output texture.
        return hslFilter.renderToTexture(inputFbo.framebufferId,inputFbo.textureId,outputFbo.framebufferId,outputFbo.textureId,
                inputFbo.width,inputFbo.height) == outputFbo.textureId;
    }

    private MTHSLFilter.HSLCOLORTYPE toHslColorType(int effectSubId) {
        MTHSLFilter.HSLCOLORTYPE[] hslcolortypes = MTHSLFilter.HSLCOLORTYPE.values();
        // Negative ids, and ids at or beyond the number of colour types, fall back to the first
        // colour type.
        if (effectSubId > -1 && effectSubId < hslcolortypes.length ) {
            return hslcolortypes[effectSubId];
        }
        return hslcolortypes[0];
    }
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.norsato.pomelo.filters.photo.utils.opengl.TextureInfo;

/**
 * An EffectRenderer written against texture/framebuffer pairs: the render chain's calls are handed
 * on to hasActiveEffect, onRender, getRender and getRenderType.
 */
public abstract class BaseRender extends EffectRenderer {

    /** Whether anything of this renderer's effect is applied. */
    public abstract boolean hasActiveEffect();

    /** Renders input into output; true when output holds the result. */
    public abstract boolean onRender(TextureInfo input, TextureInfo output);

    public abstract BaseRender getRender();

    /** The renderer's place in the render order. */
    public abstract int getRenderType();

    @Override
    public boolean shouldRender() {
        return hasActiveEffect();
    }

    @Override
    public boolean draw(FboEntity input, FboEntity output) {
        return onRender(new TextureInfo(input), new TextureInfo(output));
    }

    @Override
    public EffectRenderer getRenderInstance() {
        return getRender();
    }

    @Override
    public int getRenderOrder() {
        return getRenderType();
    }
}

/*
 * Singleton raw Comparator for EffectRenderer objects that casts both arguments and defers to
 * EffectHelper.compareRenderDepth for the order; passing any other type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effect;

import com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render.EffectRenderer;

import java.util.Comparator;

public final class RenderDepthComparator implements Comparator {

    public static final RenderDepthComparator INSTANCE = new RenderDepthComparator();

    private RenderDepthComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return EffectHelper.compareRenderDepth((EffectRenderer) o1, (EffectRenderer) o2);
    }
}

/*
 * Singleton raw Comparator that casts both arguments to EffectEntity and leaves the ordering to
 * EffectHelper.compareEffectEntity; any other element type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effect;

import java.util.Comparator;

public final class EffectEntityComparator implements Comparator {

    public static final EffectEntityComparator INSTANCE = new EffectEntityComparator();

    private EffectEntityComparator() {
    }

    @Override
    public final int compare(Object entity1, Object entity2) {
        return EffectHelper.compareEffectEntity((EffectEntity) entity1, (EffectEntity) entity2);
    }
}

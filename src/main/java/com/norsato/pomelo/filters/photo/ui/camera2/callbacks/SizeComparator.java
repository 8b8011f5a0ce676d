/*
 * Singleton Comparator over Size values that delegates the ordering to
 * DngCaptureHandler.access$2900.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.callbacks;

import android.util.Size;

import java.util.Comparator;

public final class SizeComparator implements Comparator {
    public static final SizeComparator INSTANCE = new SizeComparator();

    private SizeComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Because the types are raw, any argument that is not a Size fails here with
        // ClassCastException.
        return DngCaptureHandler.access$2900((Size) obj, (Size) obj2);
    }
}

package com.norsato.pomelo.filters.photo.utils;

import android.graphics.RectF;

/**
 * Float comparisons for image geometry, with tolerances for rounding in matrix mapping.
 */
public class GeometryUtils {

    /** Aspect ratios closer than this count as the same. */
    private static final float RATIO_TOLERANCE = 0.001f;
    /** Rect edges closer than half a pixel count as the same. */
    private static final float EDGE_TOLERANCE = 0.5f;

    public static boolean isSameRatio(float ratio, float otherRatio) {
        return Math.abs(ratio - otherRatio) < RATIO_TOLERANCE;
    }

    public static boolean isSameRect(RectF rect, RectF other) {
        return Math.abs(rect.left - other.left) < EDGE_TOLERANCE
                && Math.abs(rect.top - other.top) < EDGE_TOLERANCE
                && Math.abs(rect.right - other.right) < EDGE_TOLERANCE
                && Math.abs(rect.bottom - other.bottom) < EDGE_TOLERANCE;
    }

    /** Maps a fraction to min..max, the fraction clamped to 0..1; e.g. (0, 150, 0.5) gives 75. */
    public static int scaleToRange(int min, int max, float fraction) {
        float clamped = Math.max(0f, Math.min(1f, fraction));
        return Math.round(min + (max - min) * clamped);
    }
}

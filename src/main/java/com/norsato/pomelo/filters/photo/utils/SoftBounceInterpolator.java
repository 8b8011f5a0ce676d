package com.norsato.pomelo.filters.photo.utils;

import android.view.animation.BounceInterpolator;

public class SoftBounceInterpolator extends BounceInterpolator {

    private static float easeSegment(float time) {
        return time * time * 8.0F;
    }

    /**
     * 软回弹插值器
     *
     * @param time Elapsing time 0~ 1
     */
    @Override
    public float getInterpolation(float time) {
        // The input is stretched by 1.1226 and mapped through four parabolas. Example: 0.3 gives
        // about 0.907, and 1.0 gives about 1.0.
        time *= 1.1226F;
        if (time < 0.3535F) {
            return easeSegment(time);
        }

        return time < 0.7408F ? easeSegment(time - 0.54719F) + 0.7F : time < 0.9644F ?
                easeSegment(time - 0.8526F) + 0.9F : easeSegment(time - 1.0435F) + 0.95F;
    }
}

/*
 * Float slider control: the key, the range bounds, the default and the current value are all
 * fetched on each call from the native object behind the inherited handle, and none of them is
 * cached.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

import com.nordadex.apm.trace.BlockTrace;

public class ARKernelParamSliderControlJNI extends ARKernelParamControlJNI {

    private native String nativeGetSliderKey(long p);

    private native float nativeGetMinValue(long p);

    private native float nativeGetMaxValue(long p);

    private native float nativeGetDefaultValue(long p);

    private native float nativeGetCurrentValue(long p);

    private native void nativeSetCurrentValue(long p, float v);

    public String getSliderKey() {
        try {
            BlockTrace.enter(10173);
            return nativeGetSliderKey(this.handle);
        } finally {
            BlockTrace.exit(10173);
        }
    }

    /**
     * Min and max are separate native reads, so a caller building a range makes two calls on the
     * same handle, and each reflects the native state at its own moment.
     */
    public float getMinValue() {
        try {
            BlockTrace.enter(10169);
            return nativeGetMinValue(this.handle);
        } finally {
            BlockTrace.exit(10169);
        }
    }

    public float getMaxValue() {
        try {
            BlockTrace.enter(10170);
            return nativeGetMaxValue(this.handle);
        } finally {
            BlockTrace.exit(10170);
        }
    }

    public float getDefaultValue() {
        try {
            BlockTrace.enter(10171);
            return nativeGetDefaultValue(this.handle);
        } finally {
            BlockTrace.exit(10171);
        }
    }

    public float getCurrentValue() {
        try {
            BlockTrace.enter(10172);
            return nativeGetCurrentValue(this.handle);
        } finally {
            BlockTrace.exit(10172);
        }
    }

    /**
     * Passes the float unchanged. Nothing here compares it with getMinValue or getMaxValue, so any
     * limit on the value is applied only on the native side, if at all. A following
     * getCurrentValue shows what the native side kept.
     */
    public void setCurrentValue(float currentValue) {
        try {
            BlockTrace.enter(10174);
            nativeSetCurrentValue(this.handle, currentValue);
        } finally {
            BlockTrace.exit(10174);
        }
    }

}

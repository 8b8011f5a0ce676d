/*
 * Color parameter control with no state of its own: RGBA arrays and opacity are read from and
 * written to the native object named by the inherited handle. setColorData combines the two
 * setters so that one data object updates both values.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

import com.renvozo.mtlab.arkernelinterface.core.ParseData.ARKernelMakeupPartColorData;
import com.nordadex.apm.trace.BlockTrace;

public class ARKernelParamColorControlJNI extends ARKernelParamControlJNI {

    private native float[] nativeGetDefaultRGBAValue(long p);

    private native float[] nativeGetCurrentRGBAValue(long p);

    private native void nativeSetCurrentRGBAValue(long p, float[] rgba);

    private native float nativeGetDefaultOpacityValue(long p);

    private native float nativeGetCurrentOpacityValue(long p);

    private native void nativeSetCurrentOpacityValue(long p, float opacity);

    /**
     * Returns the array built by the native call. Its length and value range come from the native
     * side, not from any check here.
     */
    public float[] getDefaultRGBAValue() {
        try {
            BlockTrace.enter(10155);
            return nativeGetDefaultRGBAValue(this.handle);
        } finally {
            BlockTrace.exit(10155);
        }
    }

    public float[] getCurrentRGBAValue() {
        try {
            BlockTrace.enter(10156);
            return nativeGetCurrentRGBAValue(this.handle);
        } finally {
            BlockTrace.exit(10156);
        }
    }

    public void setCurrentRGBAValue(float[] newRGBAValue) {
        try {
            BlockTrace.enter(10157);
            nativeSetCurrentRGBAValue(this.handle, newRGBAValue);
        } finally {
            BlockTrace.exit(10157);
        }
    }

    public float getDefaultOpacityValue() {
        try {
            BlockTrace.enter(10158);
            return nativeGetDefaultOpacityValue(this.handle);
        } finally {
            BlockTrace.exit(10158);
        }
    }

    public float getCurrentOpacityValue() {
        try {
            BlockTrace.enter(10159);
            return nativeGetCurrentOpacityValue(this.handle);
        } finally {
            BlockTrace.exit(10159);
        }
    }

    public void setCurrentOpacityValue(float newOpacityValue) {
        try {
            BlockTrace.enter(10160);
            nativeSetCurrentOpacityValue(this.handle, newOpacityValue);
        } finally {
            BlockTrace.exit(10160);
        }
    }

    /**
     * Writes opacity first, then RGBA, as two separate native calls through the public setters,
     * whose own trace pairs nest inside this one. A null data throws before any write. An
     * exception raised by the RGBA step leaves the new opacity already applied.
     */
    public void setColorData(ARKernelMakeupPartColorData data) {
        try {
            BlockTrace.enter(10161);
            this.setCurrentOpacityValue(data.getOpacity());
            this.setCurrentRGBAValue(data.getRgba());
        } finally {
            BlockTrace.exit(10161);
        }
    }

}

/*
 * Boolean parameter control whose getters and setter pass the inherited handle to native calls, so
 * no value is cached in Java and each read reflects the native state at that moment.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

import com.nordadex.apm.trace.BlockTrace;

public class ARKernelParamCheckControlJNI extends ARKernelParamControlJNI {

    private native boolean nativeGetDefaultValue(long p);

    private native boolean nativeGetCurrentValue(long p);

    private native void nativeSetCurrentValue(long p, boolean v);

    public boolean getDefaultValue() {
        try {
            BlockTrace.enter(10152);
            return nativeGetDefaultValue(this.handle);
        } finally {
            BlockTrace.exit(10152);
        }
    }

    public boolean getCurrentValue() {
        try {
            BlockTrace.enter(10153);
            return nativeGetCurrentValue(this.handle);
        } finally {
            BlockTrace.exit(10153);
        }
    }

    /**
     * The handle passed is whatever setHandle last stored, or 0 if setHandle was never called.
     */
    public void setCurrentValue(boolean currentValue) {
        try {
            BlockTrace.enter(10154);
            nativeSetCurrentValue(this.handle, currentValue);
        } finally {
            BlockTrace.exit(10154);
        }
    }

}

/*
 * String parameter control: key, default and current text are read on each call from the native
 * object behind the inherited handle, and the setter writes straight through to it.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

import com.nordadex.apm.trace.BlockTrace;

public class ARKernelParamStringControlJNI extends ARKernelParamControlJNI {

    private native String nativeGetStringKey(long p);

    private native String nativeGetDefaultValue(long p);

    private native String nativeGetCurrentValue(long p);

    private native void nativeSetCurrentValue(long p, String v);

    public String getStringKey() {
        try {
            BlockTrace.enter(10177);
            return nativeGetStringKey(this.handle);
        } finally {
            BlockTrace.exit(10177);
        }
    }

    public String getDefaultValue() {
        try {
            BlockTrace.enter(10175);
            return nativeGetDefaultValue(this.handle);
        } finally {
            BlockTrace.exit(10175);
        }
    }

    public String getCurrentValue() {
        try {
            BlockTrace.enter(10176);
            return nativeGetCurrentValue(this.handle);
        } finally {
            BlockTrace.exit(10176);
        }
    }

    /**
     * The string goes to native code as given, including null, with no check here. A later
     * getCurrentValue returns whatever the native side then holds.
     */
    public void setCurrentValue(String currentValue) {
        try {
            BlockTrace.enter(10178);
            nativeSetCurrentValue(this.handle, currentValue);
        } finally {
            BlockTrace.exit(10178);
        }
    }

}

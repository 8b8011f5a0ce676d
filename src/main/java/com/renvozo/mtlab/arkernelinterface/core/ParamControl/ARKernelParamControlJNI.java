/*
 * Base class for parameter controls: a single long handle names a native parameter object, and
 * every accessor here and in the subclasses passes it to a private native method. The handle is
 * the only Java state and is set through setHandle. Type, flag, tips and dispatch all read from or
 * act on the native side at the moment of the call.
 */
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

import com.nordadex.apm.trace.BlockTrace;

public class ARKernelParamControlJNI {

    /**
     * Protected so subclasses can pass it to their own natives. It stays 0 until setHandle runs,
     * and setHandle simply overwrites it.
     */
    protected long handle = 0;

    private native int nativeGetParamType(long p);

    private native int nativeGetParamFlag(long p);

    private native void nativeDispatch(long p);

    private native String nativeGetChineseTips(long p);

    private native String nativeGetEnglishTips(long p);

    public long getHandle() {
        try {
            BlockTrace.enter(10163);
            return this.handle;
        } finally {
            BlockTrace.exit(10163);
        }
    }

    public void setHandle(long handle) {
        try {
            BlockTrace.enter(10162);
            this.handle = handle;
        } finally {
            BlockTrace.exit(10162);
        }
    }

    public int getParamType() {
        try {
            BlockTrace.enter(10164);
            return this.nativeGetParamType(this.handle);
        } finally {
            BlockTrace.exit(10164);
        }
    }

    public int getParamFlag() {
        try {
            BlockTrace.enter(10165);
            return this.nativeGetParamFlag(this.handle);
        } finally {
            BlockTrace.exit(10165);
        }
    }

    /**
     * Passes only the handle; everything dispatch does happens on the native side.
     */
    public void dispatch() {
        try {
            BlockTrace.enter(10168);
            this.nativeDispatch(this.handle);
        } finally {
            BlockTrace.exit(10168);
        }
    }

    public String getChineseTips() {
        try {
            BlockTrace.enter(10166);
            return this.nativeGetChineseTips(this.handle);
        } finally {
            BlockTrace.exit(10166);
        }
    }

    public String getEnglishTips() {
        try {
            BlockTrace.enter(10167);
            return this.nativeGetEnglishTips(this.handle);
        } finally {
            BlockTrace.exit(10167);
        }
    }

}

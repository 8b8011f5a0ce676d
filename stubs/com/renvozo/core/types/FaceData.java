// Stand-in for the native engine's face data (com.renvozo.core.types, a native library not served):
// an empty face list under a handle.
package com.renvozo.core.types;

public class FaceData {

    private static long nextHandle = 1;

    private final long handle;

    public FaceData() {
        synchronized (FaceData.class) {
            handle = nextHandle++;
        }
    }

    public long nativeInstance() {
        return handle;
    }
}

package com.nordadex.apm.c.h;

import com.nordadex.apm.trace.BlockTrace;

/** Method-trace entry points under the name that part of the instrumented code calls; they record into {@link BlockTrace}. */
public final class c_2 {

    private c_2() {
    }

    public static void l(int methodId) {
        BlockTrace.enterMethod(methodId);
    }

    public static void b(int methodId) {
        BlockTrace.exitMethod(methodId);
    }
}

package com.nordadex.apm.collect.base;

/** The APM's shared state; for now the debug switch that the trace code reads. */
public class PixApmContext {

    private static volatile boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}

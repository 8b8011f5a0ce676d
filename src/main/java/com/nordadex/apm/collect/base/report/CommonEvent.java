/*
 * Attribute keys shared by reported log events, plus a singleton instance built in a static
 * initializer wrapped by BlockTrace calls.
 */
package com.nordadex.apm.collect.base.report;

import com.nordadex.apm.trace.BlockTrace;


import org.jetbrains.annotations.NotNull;

/**
 * Common log attribute
 *
 */
public final class CommonEvent {
    @NotNull
    public static final String EVENT_NAME = "event_name";
    @NotNull
    public static final String EVENT_SOURCE = "event_source";
    @NotNull
    public static final String EVENT_TIME = "event_time";
    /**
     * Same string as TraceConstants.TRACE_BLOCK_VARIANT_ID, so the two constants are
     * interchangeable as keys.
     */
    @NotNull
    public static final String EVENT_VARIANT_ID = "variant_id";
    @NotNull
    public static final String EVENT_BUILD_NUMBER = "build_number";
    @NotNull
    public static final String EVENT_BUILD_PATH = "build_path";

    @NotNull
    public static final CommonEvent INSTANCE;

    private CommonEvent() {
    }

    static {
        // The finally block makes the closing BlockTrace call with id 8886 run even if
        // construction throws.
        try {
            BlockTrace.exitMethod(8886);
            INSTANCE = new CommonEvent();
        } finally {
            BlockTrace.enterMethod(8886);
        }
    }

}

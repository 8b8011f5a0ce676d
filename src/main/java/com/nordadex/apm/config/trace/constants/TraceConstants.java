/*
 * Trace configuration: numeric defaults, reserved method ids, the string keys for block-trace
 * data, and a singleton instance.
 */
package com.nordadex.apm.config.trace.constants;

import com.nordadex.apm.trace.BlockTrace;

import org.jetbrains.annotations.NotNull;


/**
 * Constants used for trace
 *
 */
public final class TraceConstants {
    public static final int DEFAULT_ANR = 5000;
    public static final int DEFAULT_TIME_INTERVAL = 10;
    /**
     * One below METHOD_ID_MAX, so the dispatch id sits directly under the maximum id.
     */
    public static final int METHOD_ID_DISPATCH = 1048574;
    @NotNull
    public static final String TRACE_BLOCK_LAST_FRAME_TIME = "trace_last_frame_time";
    /**
     * A plain key "time", unlike the trace_-prefixed keys beside it.
     */
    @NotNull
    public static final String TRACE_BLOCK_METHOD_TIME = "time";
    @NotNull
    public static final String TRACE_BLOCK_CONSUME_MAX_METHOD = "trace_consume_max_method";
    @NotNull
    public static final String TRACE_BLOCK_METHOD_INFO = "trace_method_info";
    @NotNull
    public static final String TRACE_BLOCK_STACK_INFO = "trace_stack_info";
    /**
     * Same string as CommonEvent.EVENT_VARIANT_ID.
     */
    @NotNull
    public static final String TRACE_BLOCK_VARIANT_ID = "variant_id";
    @NotNull
    public static final String TRACE_BLOCK_GROUND = "ground";
    @NotNull
    public static final String TRACE_BLOCK_CUSTOM_ARGS = "custom_params";
    @NotNull
    public static final String TRACE_BLOCK_OTHER_INFO = "other_info";
    private static final int METHOD_ID_MAX = 1048575;

    @NotNull
    public static final TraceConstants INSTANCE;

    private TraceConstants() {
    }

    static {
        // The finally block guarantees the closing BlockTrace call with id 8324 even if
        // construction throws.
        try {
            BlockTrace.exitMethod(8324);
            INSTANCE = new TraceConstants();
        } finally {
            BlockTrace.enterMethod(8324);
        }
    }

}

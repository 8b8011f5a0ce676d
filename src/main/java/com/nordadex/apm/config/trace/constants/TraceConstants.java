package com.nordadex.apm.config.trace.constants;

import com.nordadex.apm.trace.BlockTrace;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

/**
 * Constants used for trace
 *
 */
@Metadata(
    mv = {1, 7, 1},
    k = 1,
    xi = 48,
    d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\t\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\tX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\tX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\tX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\tX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\tX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\tX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\tX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\tX\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\tX\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012"},
    d2 = {"Lcom/nordadex/apm/collect/trace/constants/TraceConstants;", "", "()V", "DEFAULT_ANR", "", "DEFAULT_TIME_INTERVAL", "METHOD_ID_DISPATCH", "METHOD_ID_MAX", "TRACE_BLOCK_CONSUME_MAX_METHOD", "", "TRACE_BLOCK_CUSTOM_ARGS", "TRACE_BLOCK_GROUND", "TRACE_BLOCK_LAST_FRAME_TIME", "TRACE_BLOCK_METHOD_INFO", "TRACE_BLOCK_METHOD_TIME", "TRACE_BLOCK_OTHER_INFO", "TRACE_BLOCK_STACK_INFO", "TRACE_BLOCK_VARIANT_ID", "apm_collect_trace_release"}
)
public final class TraceConstants {
    public static final int DEFAULT_ANR = 5000;
    public static final int DEFAULT_TIME_INTERVAL = 10;
    public static final int METHOD_ID_DISPATCH = 1048574;
    @NotNull
    public static final String TRACE_BLOCK_LAST_FRAME_TIME = "trace_last_frame_time";
    @NotNull
    public static final String TRACE_BLOCK_METHOD_TIME = "time";
    @NotNull
    public static final String TRACE_BLOCK_CONSUME_MAX_METHOD = "trace_consume_max_method";
    @NotNull
    public static final String TRACE_BLOCK_METHOD_INFO = "trace_method_info";
    @NotNull
    public static final String TRACE_BLOCK_STACK_INFO = "trace_stack_info";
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
        try {
            BlockTrace.exitMethod(8324);
            INSTANCE = new TraceConstants();
        } finally {
            BlockTrace.enterMethod(8324);
        }
    }

}

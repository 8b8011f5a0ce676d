package com.nordadex.apm.collect.base.report;

import com.nordadex.apm.trace.BlockTrace;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

/**
 * Common log attribute
 *
 */
@Metadata(
        mv = {1, 7, 1},
        k = 1,
        xi = 48,
        d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0006\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\n"},
        d2 = {"Lcom/nordadex/apm/collect/base/report/CommonEvent;", "", "()V", "EVENT_BUILD_NUMBER", "", "EVENT_BUILD_PATH", "EVENT_NAME", "EVENT_SOURCE", "EVENT_TIME", "EVENT_VARIANT_ID", "apm_collect_base_release"}
)
public final class CommonEvent {
    @NotNull
    public static final String EVENT_NAME = "event_name";
    @NotNull
    public static final String EVENT_SOURCE = "event_source";
    @NotNull
    public static final String EVENT_TIME = "event_time";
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
        try {
            BlockTrace.exitMethod(8886);
            INSTANCE = new CommonEvent();
        } finally {
            BlockTrace.enterMethod(8886);
        }
    }

}

/*
 * A leak reporter takes Java leaks as a file plus content and native leaks as KOOM LeakRecords,
 * can be closed per leak type, and uploads what it holds; building and uploading may throw
 * JSONException.
 */
package com.nordadex.apm.collect.leak.base;

import com.kwai.koom.nativeoom.leakmonitor.LeakRecord;
import com.nordadex.apm.collect.leak.bean.LeakTypeEnum;
import com.nordadex.apm.trace.BlockTrace;

import java.io.File;
import java.util.Collection;


import org.json.JSONException;
import org.jetbrains.annotations.NotNull;

public interface ILeakReport extends ILeakAssist {
    void closeReport(@NotNull LeakTypeEnum type, boolean isClose);

    void collectJavaLeak(@NotNull File file, @NotNull String content) throws JSONException;

    void collectNativeLeak(@NotNull Collection<LeakRecord> leaks) throws JSONException;

    void upload() throws IllegalAccessException, JSONException;

    public static final class ILeakReportDefaults {
        /**
         * Bridges a Kotlin default argument: mask marks the omitted arguments, and obj must be
         * null or the call throws.
         */
        public static void closeReport(ILeakReport report, LeakTypeEnum type, boolean isClose, int mask, Object obj) {
            try {
                BlockTrace.enterMethod(7032);
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: closeReport");
                }
                // Bit 2 of the mask means isClose was omitted; it then defaults to true.
                report.closeReport(type, (mask & 2) != 0 ? true : isClose);
            } finally {
                // This sits in finally, so the exit for id 7032 pairs with its enter even when
                // closeReport throws.
                BlockTrace.exitMethod(7032);
            }
        }
    }
}

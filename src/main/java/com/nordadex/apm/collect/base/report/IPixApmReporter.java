package com.nordadex.apm.collect.base.report;

import com.nordadex.apm.trace.BlockTrace;
import com.nordadex.apm.report.file.ReportFile;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.json.JSONObject;

@Metadata(
        mv = {1, 7, 1},
        k = 1,
        xi = 48,
        d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J\b\u0010\u0006\u001a\u00020\u0003H&J,\u0010\u0007\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0010\b\u0002\u0010\b\u001a\n\u0012\u0004\u0012\u00020\n\u0018\u00010\t2\b\b\u0002\u0010\u000b\u001a\u00020\fH&J,\u0010\r\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0010\b\u0002\u0010\b\u001a\n\u0012\u0004\u0012\u00020\n\u0018\u00010\t2\b\b\u0002\u0010\u000b\u001a\u00020\fH&\u00a8\u0006\u000e"},
        d2 = {"Lcom/nordadex/apm/collect/base/report/IPixApmReporter;", "", "insertReport", "", "json", "Lorg/json/JSONObject;", "reportReadyData", "uploadReport", "files", "", "Lcom/nordadex/apm/report/file/ReportFile;", "forceReport", "", "uploadReportSync", "apm_collect_base_release"}
)
public interface IPixApmReporter {
    /**
     * upload single report
     */
    void uploadReport(@NotNull JSONObject json, @Nullable List<ReportFile> files,
                      boolean forceReport);

    /**
     * sync upload report
     */
    void uploadReportSync(@NotNull JSONObject json,
                          @Nullable List<ReportFile> files, boolean forceReport);

    /**
     * insert report to local
     */
    void insertReport(@NotNull JSONObject json);

    /**
     * trigger upload process
     */
    void reportReadyData();

    @Metadata(
            mv = {1, 7, 1},
            k = 3,
            xi = 48
    )
    final class Defaults {

        public static void uploadReport$default(IPixApmReporter reporter, JSONObject json, List files, boolean forceReport,
                                                int mask, Object handler) {
            try {
                BlockTrace.exitMethod(8887);
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadReport");
                }

                if ((mask & 2) != 0) {
                    files = null;
                }

                if ((mask & 4) != 0) {
                    forceReport = false;
                }

                reporter.uploadReport(json, files, forceReport);
            } finally {
                BlockTrace.enterMethod(8887);
            }
        }

        public static void uploadReportSync$default(IPixApmReporter reporter, JSONObject json, List files, boolean forceReport,
                                                    int mask, Object handler) {
            try {
                BlockTrace.exitMethod(8888);
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadReportSync");
                }

                if ((mask & 2) != 0) {
                    files = null;
                }

                if ((mask & 4) != 0) {
                    forceReport = false;
                }

                reporter.uploadReportSync(json, files, forceReport);
            } finally {
                BlockTrace.enterMethod(8888);
            }
        }
    }
}

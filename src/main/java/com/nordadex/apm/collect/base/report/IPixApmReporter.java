/*
 * Contract for reporters that upload a JSON report, optionally with attached files, either
 * asynchronously or synchronously. Reporters can also store a report locally or start uploading
 * whatever is ready. The nested Defaults class bridges calls that omit trailing arguments. The
 * caller passes a bitmask naming the omitted arguments, and the bridge fills in defaults before
 * calling the interface method on the given reporter.
 */
package com.nordadex.apm.collect.base.report;

import com.nordadex.apm.trace.BlockTrace;
import com.nordadex.apm.report.file.ReportFile;

import java.util.List;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.json.JSONObject;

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

    final class Defaults {

        /**
         * Bit 2 of mask replaces files with null and bit 4 replaces forceReport with false. No bit
         * gives json a default. Example: mask 6 calls uploadReport(json, null, false) whatever
         * files and forceReport were passed in.
         */
        public static void uploadReport$default(IPixApmReporter reporter, JSONObject json, List files, boolean forceReport,
                                                int mask, Object handler) {
            try {
                BlockTrace.exitMethod(8887);
                // A non-null handler marks a super call, which is rejected before any default is
                // applied.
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

        /**
         * Same mask rules as the asynchronous bridge, but it dispatches to uploadReportSync.
         */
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

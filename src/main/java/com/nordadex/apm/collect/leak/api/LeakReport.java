package com.nordadex.apm.collect.leak.api;

import com.kwai.koom.nativeoom.leakmonitor.LeakRecord;
import com.nordadex.apm.collect.leak.bean.LeakTypeEnum;
import com.nordadex.apm.trace.BlockTrace;

import java.io.File;
import java.util.Collection;

import kotlin.Metadata;

import org.json.JSONException;
import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u001f\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u001a\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\b\b\u0002\u0010\u0006\u001a\u00020\u0007H&J\u0018\u0010\b\u001a\u00020\u00032\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH&J\u0016\u0010\r\u001a\u00020\u00032\f\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u00100\u000fH&J\b\u0010\u0011\u001a\u00020\u0003H&\u00a8\u0006\u0012"}, d2 = {"Lcom/nordadex/apm/collect/leak/base/ILeakReport;", "Lcom/nordadex/apm/collect/leak/base/ILeakAssist;", "closeReport", "", "type", "Lcom/nordadex/apm/collect/leak/bean/LeakTypeEnum;", "isClose", "", "collectJavaLeak", "file", "Ljava/io/File;", "content", "", "collectNativeLeak", "leaks", "", "Lcom/kwai/koom/nativeoom/leakmonitor/LeakRecord;", "upload", "apm_collect_leak_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public interface LeakReport extends LeakAssist {
    void closeReport(@NotNull LeakTypeEnum type, boolean isClose);

    void collectJavaLeak(@NotNull File file, @NotNull String content) throws JSONException;

    void collectNativeLeak(@NotNull Collection<LeakRecord> leaks) throws JSONException;

    void upload() throws IllegalAccessException, JSONException;

    @Metadata(k = 3, mv = {1, 7, 1}, xi = 48)
    public static final class ILeakReportDefaults {
        public static void closeReport(LeakReport report, LeakTypeEnum type, boolean isClose, int mask, Object obj) {
            try {
                BlockTrace.enterMethod(7032);
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: closeReport");
                }
                // Bit 2 of the mask means isClose was omitted; it then defaults to true.
                report.closeReport(type, (mask & 2) != 0 ? true : isClose);
            } finally {
                BlockTrace.exitMethod(7032);
            }
        }
    }
}

package com.nordadex.apm.collect.leak.api;

import android.content.Context;

import com.kwai.koom.javaoom.monitor.OOMHprofUploader;
import com.kwai.koom.javaoom.monitor.OOMMonitorConfig;
import com.kwai.koom.javaoom.monitor.OOMReportUploader;
import com.kwai.koom.nativeoom.leakmonitor.LeakListener;
import com.kwai.koom.nativeoom.leakmonitor.LeakMonitorConfig;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J \u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH&J\u0018\u0010\n\u001a\u00020\u000b2\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\f\u001a\u00020\rH&\u00a8\u0006\u000e"}, d2 = {"Lcom/nordadex/apm/collect/leak/base/IKOOMInitializer;", "", "initJavaLeak", "Lcom/kwai/koom/javaoom/monitor/OOMMonitorConfig;", "context", "Landroid/content/Context;", "hprofUploader", "Lcom/kwai/koom/javaoom/monitor/OOMHprofUploader;", "reportUploader", "Lcom/kwai/koom/javaoom/monitor/OOMReportUploader;", "initNativeLeak", "Lcom/kwai/koom/nativeoom/leakmonitor/LeakMonitorConfig;", "callback", "Lcom/kwai/koom/nativeoom/leakmonitor/LeakListener;", "apm_collect_leak_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public interface KoomInitializer {
    @NotNull
    OOMMonitorConfig initJavaLeak(@NotNull Context context, @NotNull OOMHprofUploader hprofUploader, @NotNull OOMReportUploader reportUploader);

    @NotNull
    LeakMonitorConfig initNativeLeak(@NotNull Context context, @NotNull LeakListener listener);
}

/*
 * Lets the app supply KOOM's two monitor configs: one for Java OOM, built with the hprof and
 * report uploaders, and one for native leaks, built with a leak listener.
 */
package com.nordadex.apm.collect.leak.base;

import android.content.Context;

import com.kwai.koom.javaoom.monitor.OOMHprofUploader;
import com.kwai.koom.javaoom.monitor.OOMMonitorConfig;
import com.kwai.koom.javaoom.monitor.OOMReportUploader;
import com.kwai.koom.nativeoom.leakmonitor.LeakListener;
import com.kwai.koom.nativeoom.leakmonitor.LeakMonitorConfig;


import org.jetbrains.annotations.NotNull;

public interface IKOOMInitializer {
    @NotNull
    OOMMonitorConfig initJavaLeak(@NotNull Context context, @NotNull OOMHprofUploader hprofUploader, @NotNull OOMReportUploader reportUploader);

    @NotNull
    LeakMonitorConfig initNativeLeak(@NotNull Context context, @NotNull LeakListener listener);
}

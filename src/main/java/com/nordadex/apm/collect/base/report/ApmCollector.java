package com.nordadex.apm.collect.base.report;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.json.JSONObject;

/**
 * All collectors are required to implement the interface.
 *
 */
@Metadata(
        mv = {1, 7, 1},
        k = 1,
        xi = 48,
        d1 = {"\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bg\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\b\u0010\u0004\u001a\u00020\u0005H&J\b\u0010\u0006\u001a\u00020\u0007H&J\b\u0010\b\u001a\u00020\u0007H&J\b\u0010\t\u001a\u00020\u0007H&J\u0010\u0010\n\u001a\u00020\u00072\u0006\u0010\u000b\u001a\u00020\fH&J\n\u0010\r\u001a\u0004\u0018\u00010\u000eH'J\b\u0010\u000f\u001a\u00020\u0007H&\u00a8\u0006\u0010"},
        d2 = {"Lcom/nordadex/apm/collect/base/report/IApmCollector;", "", "getName", "", "isReady", "", "onActivityPause", "", "onAppInvisible", "onAppVisible", "onInit", "context", "Landroid/content/Context;", "report", "Lorg/json/JSONObject;", "reportFinish", "apm_collect_base_release"}
)
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface ApmCollector {
    /**
     * initiate collector
     *
     * @param context the context
     */
    void onInit(@NotNull Context context);

    /**
     * get collector name
     *
     * @return the name
     */
    @NotNull
    String getName();

    /**
     * whether the collector is ready
     *
     * @return ready
     */
    boolean isReady();

    /**
     * collected data to report
     *
     * @return data to report, or null
     */
    @WorkerThread
    @Nullable
    JSONObject report();

    /**
     * called when reporting has finished
     */
    void reportFinish();

    /**
     * when activity onPause
     */
    void onActivityPause();

    /**
     * when app turn to visible
     */
    void onAppVisible();

    /**
     * when app turn to invisible
     */
    void onAppInvisible();
}

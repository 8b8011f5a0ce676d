package com.nordadex.apm.collect.base.report;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.json.JSONObject;

/**
 * All collectors are required to implement the interface.
 *
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface IApmCollector {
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

package com.renvozo.library.a.s.lifecycle;

import android.app.Application;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;

/**
 * Simple factory class to create ActivityLifecycleCallbacks Objects.
 *
 */
public class ActivityLifecycleCallbacksFactory {

    /**
     * Create and return an ActivityLifecycleCallbacks Object for the given context.
     * @param context the AnalyticsContext Object that decides which implementation is used.
     * @return an ActivityLifecycleCallbacks Object.
     */
    public static Application.ActivityLifecycleCallbacks createCallbacks(AnalyticsContext context) {
        if (context.isLegacyMode()) {
            return new LegacyActivityLifecycleListener();
        }
        return new ActivityLifecycleListener();
    }
}

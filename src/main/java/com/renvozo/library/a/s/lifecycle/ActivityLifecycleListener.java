/*
 * Turns four of the Android activity callbacks into analytics events. Each one converts the
 * activity to page info through the context's activity handler and passes it to a shared
 * ActivityEventDispatcher, with codes 1 created, 2 started, 3 stopped and 4 destroyed. The paused,
 * resumed and state-saving callbacks send nothing. Conversion runs on the thread that delivers the
 * callback, while the queues are notified later on the dispatcher's thread.
 */
package com.renvozo.library.a.s.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.observer.intent.ActivityPageInfo;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private ActivityEventDispatcher dispatcher = new ActivityEventDispatcher();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        final AnalyticsContext context = AnalyticsContext.getInstance();
        ActivityPageInfo activityInfo = context.getActivityHandler().convert(activity);
        dispatcher.dispatch(activityInfo, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        final AnalyticsContext context = AnalyticsContext.getInstance();
        ActivityPageInfo activityInfo = context.getActivityHandler().convert(activity);
        dispatcher.dispatch(activityInfo, 4);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // unused
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // unused
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // unused
    }

    @Override
    public void onActivityStarted(Activity activity) {
        final AnalyticsContext context = AnalyticsContext.getInstance();
        ActivityPageInfo activityInfo = context.getActivityHandler().convert(activity);
        // Pages are attached only when the converted info has a name and the activity implements
        // ActivityPageProvider; on start they go into params.
        if (activityInfo.name != null && activity instanceof ActivityPageProvider) {
            activityInfo.params = ((ActivityPageProvider) activity).getStartedPages();
        }
        dispatcher.dispatch(activityInfo, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        final AnalyticsContext context = AnalyticsContext.getInstance();
        ActivityPageInfo activityInfo = context.getActivityHandler().convert(activity);
        if (activityInfo.name != null && activity instanceof ActivityPageProvider) {
            // Stopped pages go into extraParams rather than params, so the start and stop events
            // of one activity carry their pages in different fields.
            activityInfo.extraParams = ((ActivityPageProvider) activity).getStoppedPages();
        }
        dispatcher.dispatch(activityInfo, 3);
    }
}

/*
 * Moves activity lifecycle events off the calling thread. dispatch wraps the page info in a task
 * and posts it to ThreadDispatcher. The task later calls the matching method on both observer
 * queues held by AnalyticsContext. Each event is wrapped once in an EventHolder, so both queues
 * receive the same holder object.
 */
package com.renvozo.library.a.s.lifecycle;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.observer.EventHolder;
import com.renvozo.library.analytics.observer.intent.ActivityPageInfo;
import com.renvozo.library.analytics.thread.ThreadDispatcher;

/**
 * Posts activity lifecycle events to the thread dispatcher and forwards them to both observer queues.
 */
final class ActivityEventDispatcher {

    private static final String TAG = "ActivityAsyncDispatcher";

    /**
     * Create and start notify the primary queue first, while stop and destroy notify the secondary
     * queue first, so the two queues unwind in the reverse of the order they were entered.
     */
    private void addListeners(EventHolder<ActivityPageInfo> event) {
        final AnalyticsContext context = AnalyticsContext.getInstance();
        context.getPrimaryQueue().onCreate(event);
        context.getSecondaryQueue().onCreate(event);
    }

    private void removeListeners(EventHolder<ActivityPageInfo> event) {
        final AnalyticsContext context = AnalyticsContext.getInstance();
        context.getSecondaryQueue().onDestroy(event);
        context.getPrimaryQueue().onDestroy(event);
    }

    private void dispatchStarted(EventHolder<ActivityPageInfo> event) {
        final AnalyticsContext context = AnalyticsContext.getInstance();
        context.getPrimaryQueue().onStart(event);
        context.getSecondaryQueue().onStart(event);
    }

    private void dispatchStopped(EventHolder<ActivityPageInfo> event) {
        final AnalyticsContext context = AnalyticsContext.getInstance();
        context.getSecondaryQueue().onStop(event);
        context.getPrimaryQueue().onStop(event);
    }

    // action: 1 created, 2 started, 3 stopped, 4 destroyed
    void dispatch(ActivityPageInfo activityInfo, int action) {
        final DispatchTask task = new DispatchTask(activityInfo, action);
        ThreadDispatcher.getInstance().post(task);
    }

    private class DispatchTask implements Runnable {
        EventHolder<ActivityPageInfo> event;
        int action;

        DispatchTask(ActivityPageInfo activityInfo, int action) {
            this.event = new EventHolder<ActivityPageInfo>(activityInfo);
            this.action = action;
        }

        @Override
        public void run() {
            // Any action outside 1 to 4 only logs a warning; no queue is called.
            if (action == 1) {
                addListeners(event);
            } else if (action == 2) {
                dispatchStarted(event);
            } else if (action == 3) {
                dispatchStopped(event);
            } else if (action == 4) {
                removeListeners(event);
            } else {
                AnalyticsLog.warn(TAG, "What are you want todo?");
            }
        }
    }
}

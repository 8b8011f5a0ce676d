/*
 * Moves activity lifecycle events off the calling thread. Each dispatchActivityEvent wraps the
 * activity record in an EventHolder and posts a runnable to GidThreadManager. The runnable later
 * forwards the event to the matching method of the shared GidContext event cache. Type codes 1 and
 * 2 come from ProviderConstants, while 3 and 4 are the literal values ActivityLifecycleListener
 * passes for stop and destroy.
 */
package com.renvozo.library.gid.base;

import com.renvozo.library.analytics.observer.EventHolder;
import com.renvozo.library.gid.base.model.IntHolder;
import com.renvozo.library.gid.base.thread.GidThreadManager;

final class ActivityAsyncDispatcher {

    private static final String TAG = "ActivityAsyncDispatcher";

    private void dispatchCreated(final EventHolder<IntHolder> event) {
        GidContext.getInstance().getEventCache().onCreate(event);
    }

    private void dispatchDestroyed(final EventHolder<IntHolder> event) {
        GidContext.getInstance().getEventCache().onDestroy(event);
    }

    private void dispatchStarted(final EventHolder<IntHolder> event) {
        GidContext.getInstance().getEventCache().onStart(event);
    }

    private void dispatchStopped(final EventHolder<IntHolder> event) {
        GidContext.getInstance().getEventCache().onStop(event);
    }

    private class ActivityEventRunnable implements Runnable {

        EventHolder<IntHolder> event;
        int type;

        /**
         * A fresh EventHolder is created for each event at posting time, so every queued runnable
         * carries its own holder.
         */
        ActivityEventRunnable(final IntHolder hash, int type) {
            this.event = new EventHolder<>(hash);
            this.type = type;
        }

        @Override
        public void run() {
            int type = this.type;
            if (type == ProviderConstants.STATE_CREATED) {
                dispatchCreated(this.event);
            } else if (type == ProviderConstants.STATE_STARTED) {
                dispatchStarted(this.event);
            } else if (type == 3) {
                dispatchStopped(this.event);
            } else if (type == 4) {
                dispatchDestroyed(this.event);
            } else {
                // Any other type code is only logged as a warning, and nothing is forwarded.
                LogUtil.logWarn(TAG, "What are you want todo?");
            }
        }

    }

    public void dispatchActivityEvent(IntHolder hash, int type) {
        ActivityEventRunnable runnable = new ActivityEventRunnable(hash, type);
        GidThreadManager.getInstance().post(runnable);
    }

}

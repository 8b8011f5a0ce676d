package com.renvozo.library.gid.base;

import com.renvozo.library.gid.base.observer.ObjectHolder;
import com.renvozo.library.gid.base.model.IntHolder;
import com.renvozo.library.gid.base.thread.GidThreadManager;

/**
 * Moves activity lifecycle callbacks off the caller's thread and onto the gid thread.
 */
final class ActivityAsyncDispatcher {

    private static final String TAG = "ActivityAsyncDispatcher";

    private void dispatchCreated(final ObjectHolder<IntHolder> event) {
        GidContext.getInstance().getEventCache().onCreated(event);
    }

    private void dispatchDestroyed(final ObjectHolder<IntHolder> event) {
        GidContext.getInstance().getEventCache().onDestroyed(event);
    }

    private void dispatchStarted(final ObjectHolder<IntHolder> event) {
        GidContext.getInstance().getEventCache().onStarted(event);
    }

    private void dispatchStopped(final ObjectHolder<IntHolder> event) {
        GidContext.getInstance().getEventCache().onStopped(event);
    }

    private class ActivityEventRunnable implements Runnable {

        ObjectHolder<IntHolder> event;
        int type;

        ActivityEventRunnable(final IntHolder hash, int type) {
            this.event = new ObjectHolder<>(hash);
            this.type = type;
        }

        @Override
        public void run() {
            int type = this.type;
            // Type codes are 1 created, 2 started, 3 stopped and 4 destroyed. 3 and 4 are literals
            // agreed with ActivityLifecycleListener, not ProviderConstants states.
            if (type == ProviderConstants.STATE_CREATED) {
                dispatchCreated(this.event);
            } else if (type == ProviderConstants.STATE_STARTED) {
                dispatchStarted(this.event);
            } else if (type == 3) {
                dispatchStopped(this.event);
            } else if (type == 4) {
                dispatchDestroyed(this.event);
            } else {
                // Any other type is logged and dropped.
                LogUtil.logWarn(TAG, "What are you want todo?");
            }
        }

    }

    /**
     * hash may be null for a null activity; it is wrapped and posted as is.
     */
    public void dispatchActivityEvent(IntHolder hash, int type) {
        ActivityEventRunnable runnable = new ActivityEventRunnable(hash, type);
        GidThreadManager.getInstance().post(runnable);
    }

}

/*
 * Receives application-wide activity lifecycle callbacks and forwards the created, started,
 * stopped and destroyed events to an ActivityAsyncDispatcher, keyed by the activity's hash record,
 * for processing on the GID worker thread. Resume, pause and save-state callbacks are ignored.
 */
package com.renvozo.library.gid.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renvozo.library.gid.base.model.IntHolder;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private ActivityAsyncDispatcher dispatcher = new ActivityAsyncDispatcher();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        IntHolder record = ActivityHelper.toActivityRecord(activity);
        dispatcher.dispatchActivityEvent(record, ProviderConstants.STATE_CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        IntHolder record = ActivityHelper.toActivityRecord(activity);
        dispatcher.dispatchActivityEvent(record, ProviderConstants.STATE_STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Not supported by GID.
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Not supported by GID.
    }



    @Override
    public void onActivityStopped(Activity activity) {
        IntHolder record = ActivityHelper.toActivityRecord(activity);
        // 3 is the code that ActivityAsyncDispatcher maps to onStop of the event cache.
        dispatcher.dispatchActivityEvent(record, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Not supported by GID.
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        IntHolder record = ActivityHelper.toActivityRecord(activity);
        // 4 is the code that ActivityAsyncDispatcher maps to onDestroy of the event cache.
        dispatcher.dispatchActivityEvent(record, 4);
    }

}

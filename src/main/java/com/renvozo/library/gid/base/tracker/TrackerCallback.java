/*
 * Implements ChangeRegistrar by logging, at debug level, the process info each event carries. It
 * keeps nothing.
 */
package com.renvozo.library.gid.base.tracker;

import com.renvozo.library.gid.base.LogUtil;
import com.renvozo.library.analytics.observer.ChangeRegistrar;
import com.renvozo.library.analytics.observer.EventHolder;

/**
 * Logs each process the gid SDK has finished loading in.
 */
public class TrackerCallback implements ChangeRegistrar {
    private static final String TAG = "TrackerCallback";

    @Override
    public void registerCallback(EventHolder<String> event) {
        // A null event is logged as null and does not throw.
        LogUtil.logDebugFormat(TAG, "Loaded in process %s", event == null ? null : event.info);
    }
}

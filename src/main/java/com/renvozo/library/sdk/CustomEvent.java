/*
 * A public ActivityPages subtype that callers construct and pass to the client's setListener,
 * which binds it to the context's page event source.
 */
package com.renvozo.library.sdk;

import com.renvozo.library.analytics.observer.intent.ActivityPages;

/**
 * You can use this class to observe the event activity.
 */
public final class CustomEvent extends ActivityPages {

    public CustomEvent(int type, int flags, String name, long curActivityId, int logFlags, EventParam... params) {
        super(type, flags, name, curActivityId, logFlags, params);
    }

    public CustomEvent(String name, long curActivityId, int logFlags, EventParam... params) {
        this(1, 0, name, curActivityId, logFlags, params);
    }

}

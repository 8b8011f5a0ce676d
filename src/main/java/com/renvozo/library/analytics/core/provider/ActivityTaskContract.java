/*
 * Holds the string keys, operation names, state, result and event-type codes shared by callers of
 * the activity-task content URIs, plus the URI builder. The provider authority is derived from the
 * app's package name on first use and cached in a static field.
 */
package com.renvozo.library.analytics.core.provider;

import android.content.Context;

public final class ActivityTaskContract {

    public static final String KEY = "key";
    public static final String TIME = "time";
    public static final String NAME = "name";
    public static final String INTENT = "intent";
    public static final String START_SOURCE = "startSource";
    public static final String EVENT = "event";
    private static final String URI_FORMAT = "content://%s/%s";
    /**
     * Null until the first getAuthority call, then reused for the life of the process.
     */
    private static String authority;

    /**
     * Only the first call's context is used; later calls return the cached value and ignore their
     * argument.
     */
    static String getAuthority(Context context) {
        if (authority != null) {
            return authority;
        }
        authority = context.getPackageName() + ".analytics.activityTaskProvider";
        return authority;
    }

    public static String buildUri(Context context, String uri) {
        return String.format(URI_FORMAT, getAuthority(context), uri);
    }

    /**
     * Idle, active and paused states are plain ints, matching the prevState and nowState keys
     * below.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PAUSED = 2;
    public static final String CREATE = "create";
    public static final String DESTROY = "destroy";
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String CRASH = "crash";
    public static final String SET_START_SOURCE = "setStartSource";
    public static final String SET_AUTO_EVENT_PARAMS = "setAutoEventParams";
    public static final String APP_CHANGED = "appChanged";
    public static final String SESSION_ID = "sessionId";
    public static final String SUMMARY = "summary";
    public static final String DETAIL = "detail";
    public static final String NOTIFY = "notify";

    public static final String RETURN = "return";

    /**
     * Result codes: zero means success and -1 means failure.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = -1;
    /**
     * Event-type codes run from 101 to 104, one for each of start, stop, crash and session.
     */
    public static final int EVENT_TYPE_START = 101;
    public static final int EVENT_TYPE_STOP = 102;
    public static final int EVENT_TYPE_CRASH = 103;
    public static final int EVENT_TYPE_SESSION = 104;
    public static final String PREV_SIZE = "prevSize";
    public static final String NOW_SIZE = "nowSize";
    public static final String PREV_STATE = "prevState";
    public static final String NOW_STATE = "nowState";
}

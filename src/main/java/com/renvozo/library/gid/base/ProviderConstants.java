/*
 * Shared keys, URI paths and numeric codes for the activity task provider and its callers, with
 * builders for the provider's authority and content URIs.
 */
package com.renvozo.library.gid.base;

import android.content.Context;

public final class ProviderConstants {

    public static final String KEY_PREV_SIZE = "prevSize";
    public static final String KEY_NOW_SIZE  = "nowSize";
    public static final String KEY_PREV_STATE = "prevState";
    public static final String KEY_NOW_STATE = "nowState";
    public static final String KEY_APP_CHANGED = "appChanged";
    public static final String KEY_SESSION_ID = "sessionId";

    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_DETAIL  = "detail";

    private static String authority = null;

    /**
     * The authority is computed from the first context's package name and cached, and later calls
     * return the cached value whatever context they pass. For package p the result is
     * p.gid.activityTaskProvider.
     */
    public static String getAuthority(Context context) {
        if (authority != null) {
            return authority;
        }
        authority = context.getPackageName() + ActivityTaskProvider.AUTHORITY_SUFFIX;
        return authority;
    }

    private static final String CONTENT_URI_FORMAT = "content://%s/%s";

    public static String buildContentUri(Context context, String actionPath) {
        return String.format(CONTENT_URI_FORMAT, getAuthority(context), actionPath);
    }

    // URI路径
    public static final    String PATH_NOTIFY = "notify";
    public static final    String PATH_RETURN = "return";
    public static final    String PATH_CREATE = "create";
    public static final    String PATH_DESTROY = "destroy";
    public static final    String PATH_START = "start";
    public static final    String PATH_STOP = "stop";
    public static final    String PATH_CRASH = "crash";
    public static final    String PATH_SET_START_SOURCE = "setStartSource";
    public static final    String PATH_SET_AUTO_EVENT_PARAMS = "setAutoEventParams";

    // Application State
    public static final int STATE_DESTROYED = 0;
    /**
     * The app states are ordered destroyed 0 < created 1 < started 2, and ActivityTaskProvider
     * treats only single steps between neighbouring states as valid transitions.
     */
    public static final int STATE_CREATED   = 1;
    public static final int STATE_STARTED   = 2;

    // App State Seq Changed KEY
    public static final int CHANGE_NONE             = 0;
    public static final int CHANGE_ERROR            = -1;
    /**
     * Transition codes sent as the key of a notify URI. 101 to 104 name the four single-step
     * moves, and ActivityTaskProvider never broadcasts 0 or -1.
     */
    public static final int CHANGE_TO_ACTIVE        = 101;
    public static final int CHANGE_TO_RESUMED       = 102;
    public static final int CHANGE_TO_STARTED       = 103;
    public static final int CHANGE_TO_STOPPED       = 104;

    /**
     * PARAM_KEY names the "index:pid" query parameter on insert URIs and the transition-code
     * parameter on notify URIs.
     */
    public static final    String PARAM_KEY = "key";
    public static final    String PARAM_TIME = "time";
    public static final    String PARAM_NAME = "name";
    public static final    String PARAM_INTENT = "intent";
    public static final    String PARAM_START_SOURCE = "startSource";
    public static final    String PARAM_EVENT = "event";

}

package com.renvozo.library.analytics.core.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.event.EventRecord;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * 汇总Activity生命周期事件：应用进入前台时开始一次会话（app_start），退到后台或崩溃时结束会话（app_end），
 * 并在应用状态变化时通知观察者（notify，key 101 活跃、102 前台、103 后台、104 结束）。
 */
public final class ActivityTaskProvider extends ContentProvider {

    private static final String TAG = "ActivityTask";
    private static final int CREATE_CODE = 1;
    private static final int DESTROY_CODE = 2;
    private static final int START_CODE = 3;
    private static final int STOP_CODE = 4;
    private static final int CRASH_CODE = 5;
    private static final int SET_START_SOURCE_CODE = 6;
    private static final int SET_AUTO_EVENT_PARAMS_CODE = 7;
    private static final int CHANGE_TO_ACTIVE = 101;
    private static final int CHANGE_TO_FOREGROUND = 102;
    private static final int CHANGE_TO_BACKGROUND = 103;
    private static final int CHANGE_TO_STOPPED = 104;
    /** The source the app's own session events carry. */
    private static final int EVENT_SOURCE_AUTO = 1;

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /** Each activity ("pid:id") with its state: STATE_PAUSED once created, STATE_ACTIVE while started. */
    private final Map<String, Integer> activities = new HashMap<>();
    /** Params set through setAutoEventParams, by event id (app_start, app_end). */
    private final Map<String, ContentValues> autoEventParams = new HashMap<>();
    private String startSource;
    private String sessionId;
    private long sessionStart;

    @Override
    public boolean onCreate() {
        String authority = ActivityTaskContract.getAuthority(getContext());
        uriMatcher.addURI(authority, ActivityTaskContract.CREATE, CREATE_CODE);
        uriMatcher.addURI(authority, ActivityTaskContract.DESTROY, DESTROY_CODE);
        uriMatcher.addURI(authority, ActivityTaskContract.START, START_CODE);
        uriMatcher.addURI(authority, ActivityTaskContract.STOP, STOP_CODE);
        uriMatcher.addURI(authority, ActivityTaskContract.CRASH, CRASH_CODE);
        uriMatcher.addURI(authority, ActivityTaskContract.SET_START_SOURCE, SET_START_SOURCE_CODE);
        uriMatcher.addURI(authority, ActivityTaskContract.SET_AUTO_EVENT_PARAMS, SET_AUTO_EVENT_PARAMS_CODE);
        return true;
    }

    /** The app's state from its activities: active while one is started, paused while only created, else idle. */
    private int appState() {
        if (activities.isEmpty()) {
            return ActivityTaskContract.STATE_IDLE;
        }
        return activities.containsValue(ActivityTaskContract.STATE_ACTIVE)
                ? ActivityTaskContract.STATE_ACTIVE : ActivityTaskContract.STATE_PAUSED;
    }

    @Override
    public synchronized Uri insert(@NonNull Uri uri, ContentValues values) {
        int action = uriMatcher.match(uri);
        String key = uri.getQueryParameter(ActivityTaskContract.KEY);
        switch (action) {
            case SET_START_SOURCE_CODE:
                startSource = values == null ? null : values.getAsString(ActivityTaskContract.START_SOURCE);
                return buildReturnUri(activities.size(), activities.size(), appState(), appState());
            case SET_AUTO_EVENT_PARAMS_CODE:
                autoEventParams.put(uri.getQueryParameter(ActivityTaskContract.EVENT), new ContentValues(values));
                return buildReturnUri(activities.size(), activities.size(), appState(), appState());
            case CREATE_CODE:
            case DESTROY_CODE:
            case START_CODE:
            case STOP_CODE:
                break;
            default:
                throw new UnsupportedOperationException("Unsupported URL " + uri);
        }
        int prevSize = activities.size();
        int prevState = appState();
        if (action == DESTROY_CODE) {
            activities.remove(key);
        } else {
            activities.put(key, action == START_CODE ? ActivityTaskContract.STATE_ACTIVE : ActivityTaskContract.STATE_PAUSED);
        }
        int nowState = appState();
        onAppStateChanged(prevState, nowState);
        return buildReturnUri(prevSize, activities.size(), prevState, nowState);
    }

    private void onAppStateChanged(int prevState, int nowState) {
        if (prevState == nowState) {
            return;
        }
        if (prevState == ActivityTaskContract.STATE_IDLE) {
            notifyStateChange(CHANGE_TO_ACTIVE);
        }
        if (nowState == ActivityTaskContract.STATE_ACTIVE) {
            startSession();
            notifyStateChange(CHANGE_TO_FOREGROUND);
        } else if (prevState == ActivityTaskContract.STATE_ACTIVE) {
            endSession(ActivityTaskContract.EVENT_TYPE_STOP, null);
            notifyStateChange(CHANGE_TO_BACKGROUND);
        }
        if (nowState == ActivityTaskContract.STATE_IDLE) {
            notifyStateChange(CHANGE_TO_STOPPED);
        }
    }

    private void startSession() {
        sessionId = UUID.randomUUID().toString();
        sessionStart = System.currentTimeMillis();
        EventRecord.Builder event = new EventRecord.Builder()
                .setEventId("app_start")
                .setEventType(ActivityTaskContract.EVENT_TYPE_START)
                .setEventSource(EVENT_SOURCE_AUTO)
                .setTime(sessionStart)
                .addValues(autoEventParams.get("app_start"))
                .addParam(ActivityTaskContract.SESSION_ID, sessionId);
        if (startSource != null) {
            event.addParam(ActivityTaskContract.START_SOURCE, startSource);
        }
        EventStoreManager.insertEvent(getContext(), event.build());
        broadcastSession("com.renvozo.library.analytics.ACTION_SESSION_START");
    }

    /** Ends the running session, if any, with an app_end of the given type (stop, or crash with its summary and detail). */
    private void endSession(int eventType, ContentValues crash) {
        if (sessionId == null) {
            return;
        }
        long now = System.currentTimeMillis();
        EventRecord.Builder event = new EventRecord.Builder()
                .setEventId("app_end")
                .setEventType(eventType)
                .setEventSource(EVENT_SOURCE_AUTO)
                .setTime(now)
                .setDuration(now - sessionStart)
                .addValues(autoEventParams.get("app_end"))
                .addValues(crash)
                .addParam(ActivityTaskContract.SESSION_ID, sessionId);
        EventStoreManager.insertEvent(getContext(), event.build());
        broadcastSession("com.renvozo.library.analytics.ACTION_SESSION_END");
        sessionId = null;
    }

    private void broadcastSession(String action) {
        Intent intent = new Intent(action).putExtra("EXTRA_SESSION_ID", sessionId);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void notifyStateChange(int key) {
        Context context = getContext();
        Uri uri = Uri.parse(ActivityTaskContract.buildUri(context, ActivityTaskContract.NOTIFY)).buildUpon()
                .appendQueryParameter(ActivityTaskContract.KEY, String.valueOf(key))
                .build();
        // Observer failures never fail the caller's insert.
        try {
            context.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Uri buildReturnUri(int prevSize, int nowSize, int prevState, int nowState) {
        return Uri.parse(ActivityTaskContract.buildUri(getContext(), ActivityTaskContract.RETURN)).buildUpon()
                .appendQueryParameter(ActivityTaskContract.PREV_SIZE, String.valueOf(prevSize))
                .appendQueryParameter(ActivityTaskContract.NOW_SIZE, String.valueOf(nowSize))
                .appendQueryParameter(ActivityTaskContract.PREV_STATE, String.valueOf(prevState))
                .appendQueryParameter(ActivityTaskContract.NOW_STATE, String.valueOf(nowState))
                .build();
    }

    /** The crash (CrashReporter): the running session ends with the crash's summary and detail. */
    @Override
    public synchronized int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) != CRASH_CODE) {
            return ActivityTaskContract.RESULT_FAILED;
        }
        ContentValues crash = new ContentValues();
        crash.put(ActivityTaskContract.SUMMARY, uri.getQueryParameter(ActivityTaskContract.SUMMARY));
        crash.put(ActivityTaskContract.DETAIL, uri.getQueryParameter(ActivityTaskContract.DETAIL));
        AnalyticsLog.error(TAG, "crash: " + crash.getAsString(ActivityTaskContract.SUMMARY));
        endSession(ActivityTaskContract.EVENT_TYPE_CRASH, crash);
        int prevState = appState();
        String prefix = uri.getQueryParameter(ActivityTaskContract.KEY) + ":";
        Iterator<String> it = activities.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().startsWith(prefix)) {
                it.remove();
            }
        }
        onAppStateChanged(prevState, appState());
        return ActivityTaskContract.RESULT_OK;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}

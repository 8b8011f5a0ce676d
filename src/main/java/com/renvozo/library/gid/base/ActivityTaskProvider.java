/*
 * Tracks whether the application as a whole is active, receiving activity events as
 * content-provider inserts. insert parses an "index:pid" key, and the create, start, stop or
 * destroy handler updates the static NestedIntCache. The handler then passes a size and state
 * record to the static AppAnalyzerImpl and feeds the state it returns to applyStateChange, which
 * compares it with the last app state and broadcasts a change on the notify URI. A stop that
 * arrives while the tracker is in the created state is deferred through a posted
 * PendingInvisibleRunnable, and the next start or destroy runs that pending stop first. Each
 * handled insert returns a URI that carries the before and after sizes and states.
 */
package com.renvozo.library.gid.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;

import com.renvozo.library.gid.base.thread.GidThreadManager;

/**
 * 汇总Activity生命周期事件，并在应用状态变化时通知观察者
 */
public final class ActivityTaskProvider extends ContentProvider {

    private static final String TAG = "ActivityTaskProvider";
    public static final String AUTHORITY_SUFFIX = ".gid.activityTaskProvider";
    private static final int CREATE_CODE = 1;
    private static final int DESTROY_CODE = 2;
    private static final int START_CODE = 3;
    private static final int STOP_CODE = 4;
    private static final int CRASH_CODE = 5;
    private static final int SET_START_SOURCE_CODE = 6;
    private static final int SET_AUTO_EVENT_PARAMS_CODE = 7;

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * The cache, the tracker and currentState are static, so all instances of this provider in one
     * process share one view of the app state; applyStateChange guards currentState with the class
     * lock.
     */
    private static final NestedIntCache stateCalculator = new NestedIntCache();
    private static final AppAnalyzerImpl stateTracker = new AppAnalyzerImpl();
    private static int currentState = ProviderConstants.STATE_DESTROYED;
    /**
     * Holds the deferred stop waiting on the worker thread, or null. It is read and cleared under
     * this instance's monitor, and only the runnable currently stored here may act.
     */
    private Runnable pendingInvisible;

    /**
     * 生成返回给调用方的URI，携带状态计算结果
     *
     * @param prevSize     变更前的记录数
     * @param nowSize      变更后的记录数
     * @param prevSeq      变更前的状态
     * @param nowSeq       变更后的状态
     * @return 返回Uri
     */
    private Uri buildReturnUri(int prevSize, int nowSize, int prevSeq, int nowSeq) {
        return Uri.parse(ProviderConstants.buildContentUri(getContext(), ProviderConstants.PATH_RETURN))
                .buildUpon()
                .appendQueryParameter(ProviderConstants.KEY_PREV_SIZE, String.valueOf(prevSize))
                .appendQueryParameter(ProviderConstants.KEY_NOW_SIZE, String.valueOf(nowSize))
                .appendQueryParameter(ProviderConstants.KEY_PREV_STATE,String.valueOf(prevSeq))
                .appendQueryParameter(ProviderConstants.KEY_NOW_STATE, String.valueOf(nowSeq))
                .build();
    }

    private Base64Utils createRecord(int prevSize, int nowSize, int prevSeq, int nowSeq) {
        return new Base64Utils(prevSize, nowSize, prevSeq, nowSeq);
    }

    /**
     * Cancels the queued run of the pending stop and runs it at once on the caller's thread, so
     * its state change lands before the event that triggered the flush. The outer null test is
     * only a shortcut: it is repeated under the lock, and run itself clears the field.
     */
    private void runPendingInvisible(String type) {
        if (this.pendingInvisible != null) {
            synchronized (this) {
                if (this.pendingInvisible != null) {
                    GidThreadManager.getInstance().removeCallbacks(this.pendingInvisible);
                    LogUtil.logInfoFormat(TAG, "PageInvisibleDelayRunnable ahead with:[%s]", type);
                    this.pendingInvisible.run();
                }
            }
        }
    }

    private Uri handleCreate(int index, int pid, ContentValues extras) {
        int prevSize;
        int prevSeq;
        int nowSize;
        NestedIntCache calculator = stateCalculator;
        prevSize = calculator.size();
        // update is given the new state and STATE_DESTROYED, and whatever it returns is reported
        // as prevSeq; the size is sampled before and after to show whether an entry was added.
        prevSeq = calculator.update(index, pid, ProviderConstants.STATE_CREATED, ProviderConstants.STATE_DESTROYED);
        nowSize = calculator.size();
        Base64Utils data = this.createRecord(prevSize, nowSize, prevSeq, ProviderConstants.STATE_CREATED);
        this.applyStateChange(stateTracker.onCreated(data));
        return this.buildReturnUri(prevSize, nowSize, prevSeq, ProviderConstants.STATE_CREATED);
    }

    private Uri handleDestroy(int index, int pid, ContentValues params) {
        int prevSize;
        int prevSeq;
        int nowSize;
        NestedIntCache calculator = stateCalculator;
        prevSize = calculator.size();
        // The sizes read before and after remove show whether an entry was actually dropped for
        // this key.
        prevSeq = calculator.remove(index, pid, ProviderConstants.STATE_DESTROYED);
        nowSize = calculator.size();
        // Flushing here makes a deferred stop reach the tracker before onDestroyed does.
        this.runPendingInvisible("onDestroy");
        Base64Utils data = this.createRecord(prevSize, nowSize, prevSeq, ProviderConstants.STATE_DESTROYED);
        this.applyStateChange(stateTracker.onDestroyed(data));
        return this.buildReturnUri(prevSize, nowSize, prevSeq, ProviderConstants.STATE_DESTROYED);
    }

    /**
     * 通知应用状态变化
     * @param key   状态变化值
     */
    private void notifyStateChange(int key) {
        Context context = getContext();
        // A provider that is not yet attached to a context has nothing to notify through, so the
        // change is dropped.
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse(ProviderConstants.buildContentUri(getContext(), ProviderConstants.PATH_NOTIFY))
                .buildUpon()
                .appendQueryParameter(ProviderConstants.PARAM_KEY, String.valueOf(key))
                .build();
        try {
            context.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Uri handleStart(int index, int pid, ContentValues params) {
        int prevSize;
        int prevSeq;
        int nowSize;
        NestedIntCache calculator = stateCalculator;
        prevSize = calculator.size();
        // A start moves the entry to STATE_STARTED, and the record reports STATE_STARTED as the
        // new state.
        prevSeq = calculator.update(index, pid, ProviderConstants.STATE_STARTED, ProviderConstants.STATE_DESTROYED);
        nowSize = calculator.size();
        Base64Utils data = this.createRecord(prevSize, nowSize, prevSeq, ProviderConstants.STATE_STARTED);
        // The pending stop is flushed first and the start is applied after it; keep this order
        // when editing.
        this.runPendingInvisible("onStart");
        this.applyStateChange(stateTracker.onStarted(data));
        return this.buildReturnUri(prevSize, nowSize, prevSeq, ProviderConstants.STATE_STARTED);
    }

    private Uri handleStop(int index, int pid, ContentValues params) {
        int prevSize;
        int prevSeq;
        int nowSize;
        NestedIntCache calculator = stateCalculator;
        prevSize = calculator.size();
        // A stop moves the entry back to STATE_CREATED rather than removing it; the entry is
        // removed only on destroy.
        prevSeq = calculator.update(index, pid, ProviderConstants.STATE_CREATED, ProviderConstants.STATE_DESTROYED);
        nowSize = calculator.size();
        Base64Utils data = this.createRecord(prevSize, nowSize, prevSeq, ProviderConstants.STATE_CREATED);
        // In the created state the stop is deferred; otherwise it is applied at once.
        AppAnalyzerImpl stateTracker = ActivityTaskProvider.stateTracker;
        // The PendingInvisibleRunnable stores itself as pendingInvisible in its constructor,
        // before it is posted. A start or destroy that arrives before the worker reaches it
        // therefore flushes it through runPendingInvisible.
        if (stateTracker.getState() == ProviderConstants.STATE_CREATED) {
            LogUtil.logInfoFormat(TAG, "PageInvisibleDelayRunnable submit with:[%s]", data);
            GidThreadManager.getInstance().post(new PendingInvisibleRunnable(data));
        } else {
            this.applyStateChange(stateTracker.onStopped(data));
        }
        return this.buildReturnUri(prevSize, nowSize, prevSeq, ProviderConstants.STATE_CREATED);
    }

    /**
     * Maps the pair (old state, new state) to a transition code under the class lock: 0→1 gives
     * CHANGE_TO_ACTIVE (101), 1→2 CHANGE_TO_RESUMED (102), 2→1 CHANGE_TO_STARTED (103) and 1→0
     * CHANGE_TO_STOPPED (104). An unchanged state gives CHANGE_NONE, and any other pair, such as
     * 0→2, gives CHANGE_ERROR.
     */
    private void applyStateChange(int state) {
        synchronized (ActivityTaskProvider.class) {
        final int oldState = currentState, newState = state;
        // currentState is overwritten before the pair is classified, so even a pair classed as an
        // error becomes the baseline for the next call.
        currentState = newState;
        int changed = ProviderConstants.CHANGE_NONE;

        if (newState == oldState) {
            changed = ProviderConstants.CHANGE_NONE;
        } else if (oldState == ProviderConstants.STATE_DESTROYED && newState == ProviderConstants.STATE_CREATED) {
            changed = ProviderConstants.CHANGE_TO_ACTIVE;
        } else if (oldState == ProviderConstants.STATE_CREATED && newState == ProviderConstants.STATE_STARTED) {
            changed = ProviderConstants.CHANGE_TO_RESUMED;
        } else if (oldState == ProviderConstants.STATE_STARTED && newState == ProviderConstants.STATE_CREATED) {
            changed = ProviderConstants.CHANGE_TO_STARTED;
        } else if (oldState == ProviderConstants.STATE_CREATED && newState == ProviderConstants.STATE_DESTROYED) {
            changed = ProviderConstants.CHANGE_TO_STOPPED;
        } else {
            changed = ProviderConstants.CHANGE_ERROR;
        }

        // An error transition is only logged; no notification is sent.
        if (changed == ProviderConstants.CHANGE_ERROR) {
            LogUtil.logErrorFormat(TAG, "App ChangedState calculate warring with:[%s, %s]",
                    oldState, newState);
            return;
        } else {
            LogUtil.logDebugFormat(TAG, "App ChangedState with:[%s, %s]->[%s]",
                    oldState, newState, changed);
        }

        // Only real transitions are broadcast; a repeated state produces no notification.
        if (changed != ProviderConstants.CHANGE_NONE) {
            this.notifyStateChange(changed);
        }
        }
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Reports -2 without touching any state.
        return -2;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        int action = uriMatcher.match(uri);
        LogUtil.logDebugFormat(TAG,"OnAction:%s with:%s", action, uri);
        // The key must be present as "index:pid"; for example, "5:1234" gives index 5 and pid
        // 1234. A missing key or a non-numeric part makes split or parseInt throw out of insert.
        String sequenceKey = uri.getQueryParameter(ProviderConstants.PARAM_KEY);
        // The sequenceKey use ':' as seperator.
        String[] split = sequenceKey.split(":");
        int index = Integer.parseInt(split[0]);
        int pid = Integer.parseInt(split[1]);
        // The code matched from the path selects the handler; any code without a case here,
        // including an unmatched URI, throws UnsupportedOperationException.
        switch (action) {
            case CREATE_CODE:
                return handleCreate(index, pid, values);
            case DESTROY_CODE:
                return handleDestroy(index, pid, values);
            case START_CODE:
                return handleStart(index, pid, values);
            case STOP_CODE:
                return handleStop(index, pid, values);
            default:
                throw new UnsupportedOperationException("Unsupported URL " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        Log.i(TAG, "On Create with pid:" + Process.myPid());
        // The authority is derived from the package name, so URIs built by
        // ProviderConstants.buildContentUri for the same package match these patterns.
        String authority = ProviderConstants.getAuthority(getContext());
        uriMatcher.addURI(authority, ProviderConstants.PATH_CREATE, CREATE_CODE);
        uriMatcher.addURI(authority, ProviderConstants.PATH_DESTROY, DESTROY_CODE);
        uriMatcher.addURI(authority, ProviderConstants.PATH_START, START_CODE);
        uriMatcher.addURI(authority, ProviderConstants.PATH_STOP, STOP_CODE);
        uriMatcher.addURI(authority, ProviderConstants.PATH_CRASH, CRASH_CODE);
        uriMatcher.addURI(authority, ProviderConstants.PATH_SET_START_SOURCE, SET_START_SOURCE_CODE);
        uriMatcher.addURI(authority, ProviderConstants.PATH_SET_AUTO_EVENT_PARAMS, SET_AUTO_EVENT_PARAMS_CODE);
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * A deferred stop. It stores itself as the provider's pendingInvisible when constructed, and
     * when it runs it applies onStopped only if it is still the stored runnable. A runnable
     * replaced by a newer stop, or already flushed by runPendingInvisible, therefore does nothing.
     */
    private class PendingInvisibleRunnable implements Runnable {

        private final Base64Utils data;

        PendingInvisibleRunnable(Base64Utils data) {
            this.data = data;
            synchronized (ActivityTaskProvider.this) {
                ActivityTaskProvider.this.pendingInvisible = this;
            }
        }

        @Override
        public void run() {
            // Only pending operation removed the self-reference.
            // The cleared processor should never process the invisible process.
            synchronized (ActivityTaskProvider.this) {
                if (ActivityTaskProvider.this.pendingInvisible != this) {
                    LogUtil.logWarn(TAG, "PageInvisibleDelayRunnable cancel:[Cache isn't self!]");
                    return;
                }
                // Clearing the field under the lock before the work means a second run of the same
                // runnable, whether from the queue or from a flush, is refused.
                ActivityTaskProvider.this.pendingInvisible = null;
            }

            LogUtil.logDebugFormat(TAG, "PageInvisibleDelayRunnable real operation:[%s]", this.data);
            Base64Utils data = this.data;
            // The state is computed from the record captured at stop time, not from the cache's
            // current contents.
            int newState = stateTracker.onStopped(data);
            ActivityTaskProvider.this.applyStateChange(newState);
        }

    }

}

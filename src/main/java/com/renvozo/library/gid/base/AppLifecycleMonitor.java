/*
 * Turns changes on the provider's "notify" URI into app foreground and background callbacks. The
 * constructor registers this observer for that URI. Each change carries a numeric "key" query
 * parameter: 102 is passed on as onStart and 103 as onStop, and any other value is ignored.
 * Listeners are reached through a CallbackGroup that the group's owner hands in through
 * getListener().attach(). Until that happens, changes are dropped, and calls to the listeners are
 * posted to GidThreadManager rather than run on the calling thread.
 */
package com.renvozo.library.gid.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.analytics.observer.LifecycleListener;
import com.renvozo.library.gid.base.event.CallbackGroup;
import com.renvozo.library.gid.base.event.CallbackHolder;
import com.renvozo.library.gid.base.thread.GidThreadManager;

/**
 * Monitors app life cycle changing events notified through the provider's notify URI.
 */
public class AppLifecycleMonitor extends ContentObserver {

    private static final String TAG = "AppLifecycleMonitor";

    private CallbackGroup<LifecycleListener> callback;

    /**
     * The attach hook stores the group in callback. Only the last attached group is used, because
     * a later attach replaces the earlier one.
     */
    private final CallbackHolder<LifecycleListener> listener = new CallbackHolder<LifecycleListener>() {
        @Override
        public void attach(CallbackGroup<LifecycleListener> taskListenerQueue) {
            callback = taskListenerQueue;
        }
    };

    public AppLifecycleMonitor(Context context) {
        // No Handler is given, so onChange is not posted to a looper thread by the observer
        // itself.
        super(null);
        ContentResolver resolver = context.getContentResolver();
        String uri = ProviderConstants.buildContentUri(GidContext.getInstance()
                .getContext(), "notify");
        Uri taskUri = Uri.parse(uri);
        try {
            resolver.registerContentObserver(taskUri, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty group drops the change at once, so nothing is posted when there is no one
     * to notify.
     */
    private void notifyLifecycle(final boolean foreground) {
        final CallbackGroup<LifecycleListener> taskListenerQueue = callback;
        if (taskListenerQueue != null && taskListenerQueue.size() > 0) {
            GidThreadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (foreground) {
                        callback.getProxy().onStart();
                    } else {
                        callback.getProxy().onStop();
                    }
                }
            });
        }
    }

    public CallbackHolder<LifecycleListener> getListener() {
        return listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        LogUtil.logDebugFormat(TAG, "On provider changed:%s", uri);
        if (uri == null) {
            return;
        }
        // A missing, empty or non-numeric key, or a null URI, ends the method quietly. A parse
        // failure is only printed.
        String code = uri.getQueryParameter("key");
        if (TextUtils.isEmpty(code)) {
            return;
        }
        try {
            final int codeValue = Integer.parseInt(code);
            if (codeValue == 102) {
                notifyLifecycle(true);
            } else if (codeValue == 103) {
                notifyLifecycle(false);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Watches the provider's notify URI and turns each change into app state and foreground callbacks.
 * onChange reads the integer "key" query parameter. Key 102 sends state 102 and a foreground
 * start, key 103 sends state 101 and a foreground stop, and any other value is ignored. Listeners
 * arrive as registries, through attach for state and through getForegroundRegistrar for
 * foreground. Each notification is posted to ThreadDispatcher instead of running on the calling
 * thread.
 */
package com.renvozo.library.sdk.page;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.analytics.core.provider.ActivityTaskContract;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.observer.IntListener;
import com.renvozo.library.analytics.observer.LifecycleListener;
import com.renvozo.library.analytics.observer.Observable;
import com.renvozo.library.analytics.observer.ObserverRegistry;
import com.renvozo.library.analytics.thread.ThreadDispatcher;

/**
 * App生命周期监测
 *
 */
public class AppLifecycleMonitor extends ContentObserver implements Observable<IntListener> {

    private static final String TAG = "AppLifecycleMonitor";

    /**
     * Null until attach is called. State changes that arrive before then are dropped.
     */
    private ObserverRegistry<IntListener> stateCallbacks;

    /**
     * Filled in only when some code calls attach on foregroundRegistrar. Until then foreground
     * changes are dropped.
     */
    private ObserverRegistry<LifecycleListener> foregroundCallbacks;

    private final Observable<LifecycleListener> foregroundRegistrar = new Observable<LifecycleListener>() {
        @Override
        public void attach(ObserverRegistry<LifecycleListener> registry) {
            foregroundCallbacks = registry;
        }
    };

    public AppLifecycleMonitor(Context context) {
        // With no Handler, the system calls onChange directly on a binder thread. A registration
        // failure is only printed and leaves the monitor silent.
        super(null);
        ContentResolver resolver = context.getContentResolver();

        Uri uri = Uri.parse(ActivityTaskContract.buildUri(AnalyticsContext.getInstance().getContext(), "notify"));
        try {
            resolver.registerContentObserver(uri, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void notifyForeground(final boolean foreground) {
        // Nothing is posted when there is no registry or it has no observers. The field is read
        // again inside run, when the task is dispatched.
        if (foregroundCallbacks == null || foregroundCallbacks.getObserverCount() <= 0) {
            return;
        }

        ThreadDispatcher dispatcher = ThreadDispatcher.getInstance();
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (foreground) {
                    foregroundCallbacks.getProxy().onStart();
                } else {
                    foregroundCallbacks.getProxy().onStop();
                }
            }
        });
    }

    private void notifyState(final int state) {
        if (stateCallbacks == null || stateCallbacks.getObserverCount() <= 0) {
            return;
        }

        ThreadDispatcher dispatcher = ThreadDispatcher.getInstance();
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                stateCallbacks.getProxy().onStateChanged(state);
            }
        });
    }

    public Observable<LifecycleListener> getForegroundRegistrar() {
        return foregroundRegistrar;
    }

    @Override
    public void attach(ObserverRegistry<IntListener> registry) {
        this.stateCallbacks = registry;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        AnalyticsLog.debugFormat(TAG, "On provider changed:%s", uri);
        if (uri == null) {
            return;
        }
        String val = uri.getQueryParameter("key");
        if (TextUtils.isEmpty(val)) {
            return;
        }

        try {
            int key = Integer.parseInt(val);
            // Key 102 triggers the start pair. The state value sent is not the same number as the
            // key in both branches: key 103 maps to state 101.
            if (key == 102) {
                notifyState(102);
                notifyForeground(true);
            } else if (key == 103) {
                notifyState(101);
                notifyForeground(false);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }
}

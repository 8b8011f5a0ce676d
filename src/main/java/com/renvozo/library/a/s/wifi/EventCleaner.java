package com.renvozo.library.a.s.wifi;

import com.renvozo.library.analytics.observer.ChangeRegistrar;
import com.renvozo.library.analytics.observer.EventHolder;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;
import com.renvozo.library.analytics.thread.ThreadDispatcher;

/**
 * When the process starts, drops the oldest stored events beyond the store's cap.
 */
public class EventCleaner implements ChangeRegistrar {

    @Override
    public void registerCallback(EventHolder<String> eventHolder) {
        final AnalyticsContext context = AnalyticsContext.getInstance();
        if (context == null || !context.isMainProcess()) {
            return;
        }
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                EventStoreManager.trimOldEvents(context.getAppContext());
            }
        });
    }
}

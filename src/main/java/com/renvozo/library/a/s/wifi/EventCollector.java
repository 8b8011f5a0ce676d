package com.renvozo.library.a.s.wifi;

import com.renvozo.library.a.s.page.PageEventSource;
import com.renvozo.library.analytics.event.EventRecord;
import com.renvozo.library.analytics.observer.IntListener;
import com.renvozo.library.analytics.observer.ObserverRegistry;
import com.renvozo.library.analytics.observer.intent.ActivityPages;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;

/**
 * Stores the app's custom events (type, source, id, duration, params) and tells the stop
 * listeners (the uploader) about each: an event flagged single asks for an upload at once.
 */
public class EventCollector implements PageEventSource {
    private ObserverRegistry<IntListener> listeners;

    @Override
    public void attach(ObserverRegistry<IntListener> registry) {
        listeners = registry;
    }

    @Override
    public void bindObserver(ActivityPages event) {
        AnalyticsContext context = AnalyticsContext.getInstance();
        if (context == null || !context.isEnabled()) {
            return;
        }
        EventRecord.Builder builder = new EventRecord.Builder()
                .setEventId(event.name)
                .setEventType(event.id)
                .setEventSource(event.category)
                .setDuration(event.timestamp)
                .setTime(System.currentTimeMillis());
        if (event.params != null) {
            builder.addParams(event.params);
        }
        EventStoreManager.insertEvent(context.getAppContext(), builder.build());
        ObserverRegistry<IntListener> registry = listeners;
        if (registry != null) {
            registry.getProxy().onStateChanged(event.hasSingleFlag() ? IntListener.STATE_THREE : IntListener.STATE_NONE);
        }
    }
}

package com.renvozo.library.a.s.wifi;

import com.renvozo.library.a.s.page.PageTracker;
import com.renvozo.library.analytics.event.EventRecord;
import com.renvozo.library.analytics.observer.IntListener;
import com.renvozo.library.analytics.observer.ObserverRegistry;
import com.renvozo.library.analytics.observer.intent.ActivityPages;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages the app names itself: a page_start, then a page_end with the time since its start, each
 * stored as an event with the page id; the stop listeners hear of each.
 */
public class PageCollector implements PageTracker {
    private final Map<String, Long> startTimes = new HashMap<>();
    private ObserverRegistry<IntListener> listeners;

    @Override
    public void attach(ObserverRegistry<IntListener> registry) {
        listeners = registry;
    }

    @Override
    public void trackPageStart(String pageId, ActivityPages.EventParam... params) {
        long now = System.currentTimeMillis();
        synchronized (startTimes) {
            startTimes.put(pageId, now);
        }
        record("page_start", pageId, now, 0, params);
    }

    @Override
    public void trackPageEnd(String pageId, ActivityPages.EventParam... params) {
        long now = System.currentTimeMillis();
        Long start;
        synchronized (startTimes) {
            start = startTimes.remove(pageId);
        }
        record("page_end", pageId, now, start == null ? 0 : now - start, params);
    }

    private void record(String eventId, String pageId, long time, long duration, ActivityPages.EventParam... params) {
        AnalyticsContext context = AnalyticsContext.getInstance();
        if (context == null || !context.isEnabled() || pageId == null) {
            return;
        }
        EventRecord.Builder builder = new EventRecord.Builder()
                .setEventId(eventId)
                .setEventType(4)
                .setEventSource(1)
                .setTime(time)
                .setDuration(duration);
        if (params != null) {
            builder.addParams(params);
        }
        EventStoreManager.insertEvent(context.getAppContext(), builder.addParam(PAGE_ID, pageId).build());
        ObserverRegistry<IntListener> registry = listeners;
        if (registry != null) {
            registry.getProxy().onStateChanged(IntListener.STATE_NONE);
        }
    }
}

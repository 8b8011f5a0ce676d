/*
 * Turns page start and stop callbacks into page_start and page_end records stored through
 * EventStoreManager. The two are paired by page id, so page_end carries the time spent on the
 * page. Pages with an empty name are skipped at both ends, and create and destroy record nothing.
 */
package com.renvozo.library.sdk.page;

import android.text.TextUtils;
import android.util.SparseArray;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;
import com.renvozo.library.analytics.event.EventRecord;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.observer.EventHolder;
import com.renvozo.library.analytics.observer.intent.ActivityPageInfo;
import com.renvozo.library.a.s.page.TreeVisitor;

/**
 * Activity页面事件记录
 *
 */
public class ActivityPageTracker implements TreeVisitor<EventHolder<ActivityPageInfo>> {

    private static final String TAG = "ActivityPageInscriber";

    /**
     * Start time per page id. It is set in onStart and removed in onStop, so each stored start is
     * used by at most one stop.
     */
    private final SparseArray<Long> startTimes = new SparseArray<>();

    @Override
    public void onCreate(EventHolder<ActivityPageInfo> value) {
    }

    @Override
    public void onStart(EventHolder<ActivityPageInfo> e) {
        String pageName = e.info.name;
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        EventRecord.Builder builder = new EventRecord.Builder()
                .setEventId("page_start")
                .setTime(e.time)
                .setEventType(4)
                .setEventSource(1);

        // Start records take info.params and end records take info.extraParams. In both cases
        // page_id is added after them.
        if (e.info.params != null) {
            builder.addParams(e.info.params);
        }
        EventRecord record = builder.addParam("page_id", pageName)
                .build();
        startTimes.put(e.info.id, e.time);

        EventStoreManager.insertEvent(AnalyticsContext.getInstance().getContext(), record);
        AnalyticsLog.debug(TAG, "Track start page:" + pageName);
    }

    @Override
    public void onStop(EventHolder<ActivityPageInfo> e) {
        String pageName = e.info.name;

        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        int id = e.info.id;

        // With no stored start, the default is the stop time itself, giving duration 0. For
        // example, a start at 1000 and a stop at 4500 give 3500.
        long st = startTimes.get(id, e.time);
        startTimes.remove(id);

        EventRecord.Builder builder = new EventRecord.Builder()
                .setEventId("page_end")
                .setTime(e.time)
                .setEventType(4)
                .setEventSource(1)
                .setDuration(e.time - st);
        if (e.info.extraParams != null) {
            builder.addParams(e.info.extraParams);
        }

        EventRecord record = builder
                .addParam("page_id", pageName)
                .build();

        EventStoreManager.insertEvent(AnalyticsContext.getInstance().getContext(), record);
        AnalyticsLog.debug(TAG, "Track stop page:" + pageName);
    }

    @Override
    public void onDestroy(EventHolder<ActivityPageInfo> value) {
    }
}

/*
 * Records each activity lifecycle step by inserting a row into a content provider. Each step has
 * its own URI, built by ActivityTaskContract from "create", "start", "stop" or "destroy". Every
 * row holds the page name, the event time and the intent summary. The URI carries a key made of
 * process id and page id, so the same page id in two processes gives different keys.
 */
package com.renvozo.library.sdk.page;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Process;

import com.renvozo.library.analytics.core.provider.ActivityTaskContract;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.observer.EventHolder;
import com.renvozo.library.analytics.observer.intent.ActivityPageInfo;
import com.renvozo.library.a.s.page.TreeVisitor;

/**
 * Activity事件写入器
 *
 */
public final class ActivityEventWriter implements TreeVisitor<EventHolder<ActivityPageInfo>> {

    private static final String TAG = "ActivityTask";

    private String buildKey(EventHolder<ActivityPageInfo> holder) {
        // For example, pid 4321 and page id 77 give "4321:77".
        return Process.myPid() + ":" + holder.info.id;
    }

    private void insertEvent(String uriStr, EventHolder<ActivityPageInfo> holder) {
        String key = buildKey(holder);
        Uri uri = Uri.parse(uriStr).buildUpon().appendQueryParameter("key", key).build();

        ContentValues values = new ContentValues();
        values.put("name", holder.info.name);
        values.put("time", holder.time);
        values.put("intent", holder.info.getIntentSummary());
        // Requires AnalyticsContext.getInstance() to be non-null, the condition
        // AnalyticsFacade.isSdkReady reports. Otherwise this line throws before the try block is
        // reached.
        ContentResolver resolver = AnalyticsContext.getInstance().getContext().getContentResolver();
        Uri newUri = null;
        // A failed insert is only logged. An exception is printed, and a null result writes an
        // error log. The caller is not told either way.
        try {
            newUri = resolver.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newUri == null) {
            AnalyticsLog.error(TAG, "OptionTask failed:" + uriStr);
        }
    }

    @Override
    public void onCreate(EventHolder<ActivityPageInfo> holder) {
        String uri = ActivityTaskContract.buildUri(AnalyticsContext.getInstance().getContext(), "create");
        insertEvent(uri, holder);
    }

    @Override
    public void onDestroy(EventHolder<ActivityPageInfo> holder) {
        String uri = ActivityTaskContract.buildUri(AnalyticsContext.getInstance().getContext(), "destroy");
        insertEvent(uri, holder);
    }

    @Override
    public void onStop(EventHolder<ActivityPageInfo> holder) {
        String uri = ActivityTaskContract.buildUri(AnalyticsContext.getInstance().getContext(), "stop");
        insertEvent(uri, holder);
    }

    @Override
    public void onStart(EventHolder<ActivityPageInfo> holder) {
        String uri = ActivityTaskContract.buildUri(AnalyticsContext.getInstance().getContext(), "start");
        insertEvent(uri, holder);
    }

}

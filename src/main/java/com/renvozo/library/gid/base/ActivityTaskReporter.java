/*
 * Sends each activity lifecycle event (create, start, stop, destroy) to a content provider as one
 * insert. Each callback asks ProviderConstants for the provider URI of its event name, and
 * sendTask adds a "key" query parameter built from this process id and the event's int value. The
 * insert carries no column values, so the event is conveyed by the URI alone. The provider is
 * reached through the context held by the GidContext singleton, which must be set up before any
 * callback runs.
 */
package com.renvozo.library.gid.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.renvozo.library.gid.base.lifecycle.ActivityEventListener;
import com.renvozo.library.analytics.observer.EventHolder;
import com.renvozo.library.gid.base.model.IntHolder;

/**
 * Reports activity lifecycle events by inserting into the provider URI of each event.
 */
public final class ActivityTaskReporter implements
        ActivityEventListener<EventHolder<IntHolder>> {

    private static final String TAG = "ActivityTask";

    /**
     * The key joins the calling process id and the holder's int value with a colon, so process
     * 1234 reporting value 7 sends key "1234:7".
     */
    private String buildKey(EventHolder<IntHolder> aTask) {
        StringBuilder builder = new StringBuilder();
        builder.append(android.os.Process.myPid());
        builder.append(":").append(aTask.info.value);
        return builder.toString();
    }

    private void sendTask(String uri, EventHolder<IntHolder> aTask) {
        String key = buildKey(aTask);
        // appendQueryParameter encodes the key, so the colon in "1234:7" reaches the provider as
        // an ordinary query value.
        Uri target = Uri.parse(uri).buildUpon().appendQueryParameter("key", key).build();
        ContentValues values = new ContentValues();
        ContentResolver resolver = GidContext.getInstance()
                .getContext().getContentResolver();
        Uri taskUri = null;
        try {
            // An exception thrown by the insert is caught and printed, which leaves taskUri null.
            // That case and a provider that returns null both end in the error log below, and the
            // callback never throws.
            taskUri = resolver.insert(target, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (taskUri == null) {
            LogUtil.logError(TAG, "OptionTask failed:" + uri);
        }
    }

    @Override
    public void onCreate(EventHolder<IntHolder> aTask) {
        String uri = ProviderConstants.buildContentUri(GidContext.getInstance().getContext(), "create");
        sendTask(uri, aTask);
    }

    @Override
    public void onDestroy(EventHolder<IntHolder> aTask) {
        String uri = ProviderConstants.buildContentUri(GidContext.getInstance().getContext(), "destroy");
        sendTask(uri, aTask);
    }

    @Override
    public void onStop(EventHolder<IntHolder> aTask) {
        String uri = ProviderConstants.buildContentUri(GidContext.getInstance().getContext(), "stop");
        sendTask(uri, aTask);
    }

    @Override
    public void onStart(EventHolder<IntHolder> aTask) {
        String uri = ProviderConstants.buildContentUri(GidContext.getInstance().getContext(), "start");
        sendTask(uri, aTask);
    }
}

/*
 * Sends analytics events to the /v1/sdk/event endpoint and keeps failed ones for a later retry.
 * The track methods build a map holding a key plus an optional traceId and msg. recordEvent wraps
 * that map with the event name, a JSON content string and a time, and enqueue posts an EventTask
 * to the main thread, which calls upload. Failed uploads land in pendingEvents, mirrored as JSON
 * in preferences, and resendPendingEvents reloads and requeues them. The lock guards both
 * pendingEvents and its stored copy.
 */
package billing.analytics;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.nordadex.purchases.net.ApiRequestClient;
import com.nordadex.purchases.net.JsonResponseCallback;
import com.nordadex.purchases.net.PurchaseContext;

import app.billing.Logger;
import app.billing.PrefsHelper;
import app.billing.analytics.model.SuccessResponse;
import app.util.MainThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    private static EventTracker instance;
    private Gson gson = new Gson();

    private static String FAILED_MSG_KEY = "ANALYTICS_FAILED_MSG";

    /**
     * In-memory list of failed payloads; its JSON form is the value stored under FAILED_MSG_KEY.
     */
    private final ArrayList<Map<String, Object>> pendingEvents = new ArrayList<>();

    public static final Object lock = new Object();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    private void uploadEvents(final Map params) {
        ApiRequestClient.getInstance().postJson("/v1/sdk/event", params, new JsonResponseCallback<SuccessResponse>() {
            @Override
            public void onMessage(String errorCode, String errorMsg) {
                Logger.error("上报打点失败,key:" + params.get("key") + ",code:" + errorCode + ",msg:" + errorMsg);

                // 失败的打点缓存起来，最多保留500条，超出时丢弃最早的100条
                synchronized (lock) {
                    // Example: with 500 cached, the 100 oldest are removed before adding, leaving
                    // 401; the whole list is rewritten to preferences on each failure.
                    if (pendingEvents.size() >= 500) {
                        for (int i = 0; i < 100; i++) {
                            pendingEvents.remove(0);
                        }
                    }
                    pendingEvents.add(params);
                    PrefsHelper.getPrefs().putString(FAILED_MSG_KEY, gson.toJson(pendingEvents));
                }
            }

            @Override
            public void handleSuccess(SuccessResponse result) {
                Logger.info("上报打点成功:" + params.get("key"));
            }
        });
    }

    private void recordEvent(@NonNull String event, @NonNull Map<String, Object> map) {
        // Nothing is recorded while PurchaseContext's enabled flag is true.
        if (PurchaseContext.getInstance().enabled) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("content", gson.toJson(map));
        // Seconds since the epoch minus the remote time offset; for example, 5000 ms with an
        // offset of 2 gives 3.
        params.put("eventTime", System.currentTimeMillis() / 1000 - PurchaseContext.getInstance().getRemoteTimeOffset());
        params.put("key", map.get("key"));

        enqueue(params);
    }

    private void enqueue(@NonNull Map<String, Object> map) {
        // Each event is posted with a 100 ms delay rather than uploaded on the calling thread.
        MainThread.runOnMainThreadDelayed(new EventTask(this, map), 100);
    }

    public void trackEvent(@NonNull String event, @NonNull String key) {
        trackEventWithTrace(event, key, null);
    }

    public void trackEventWithTrace(@NonNull String event, @NonNull String key, @Nullable String traceId) {
        trackError(event, key, traceId, null);
    }

    public void trackError(@NonNull String event, @NonNull String key, @Nullable String traceId, @Nullable  String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(errorMsg)) {
            map.put("msg", errorMsg);
        }
        if (!TextUtils.isEmpty(traceId)) {
            map.put("traceId", traceId);
        }
        map.put("key", key);
        recordEvent(event, map);
    }

    /**
     * Entries of map are added last, so on a clash they replace msg, traceId or key; map must not
     * be null, since putAll rejects null.
     */
    public void trackEventWithParams(@NonNull String event, @NonNull String key, @Nullable String traceId, @Nullable  String errorMsg, Map<String, Object> map) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(errorMsg)) {
            params.put("msg", errorMsg);
        }
        if (!TextUtils.isEmpty(traceId)) {
            params.put("traceId", traceId);
        }
        params.put("key", key);
        params.putAll(map);
        recordEvent(event, params);
    }

    public void trackEventWithIds(@NonNull String event, @NonNull String key, String productId, @Nullable String traceId, @Nullable String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(errorMsg)) {
            map.put("msg", errorMsg);
        }
        if (!TextUtils.isEmpty(traceId)) {
            map.put("traceId", traceId);
        }
        map.put("key", key);
        // The single product id is sent as a one-element ids list.
        ArrayList<String> ids = new ArrayList<>();
        ids.add(productId);
        map.put("ids", ids);
        recordEvent(event, map);
    }

    public void upload(Map map){
        uploadEvents(map);
    }

    public void resendPendingEvents() {
        String pendingMessagesJson = PrefsHelper.getPrefs().getString(FAILED_MSG_KEY, "");

        if (!TextUtils.isEmpty(pendingMessagesJson)) {
            synchronized (lock) {
                // Memory and storage are emptied before requeueing, so events that fail again are
                // re-added by the failure callback rather than duplicated. If parsing fails, the
                // stored events are already gone.
                pendingEvents.clear();
                PrefsHelper.getPrefs().putString(FAILED_MSG_KEY, "");
            }

            try {
                // Gson parses into untyped maps, so numbers such as eventTime come back as
                // doubles.
                ArrayList<Map<String, Object>> values = gson.fromJson(pendingMessagesJson, ArrayList.class);
                for (Map<String, Object> value : values) {
                    enqueue(value);
                }
            } catch (Exception e) {
                Logger.error("AnalyticsEvent:" + e.getMessage());
            }
        }
    }
}

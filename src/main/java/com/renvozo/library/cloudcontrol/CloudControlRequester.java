/*
 * Fetches the cloud-control configuration over HTTP at most once per 12 hours, or every 5 minutes
 * in internal-test mode. Both onStart and registerCallback lead to startRequestIfDue, which checks
 * GDPR, a running request, permission and the time since the last success before starting
 * RequestThread. RequestThread calls fetchConfig, which stores the JSON response Base64-encoded
 * under StorageKey.CLOUD_CONTROL, and records the success time in private prefs. A failed fetch
 * leaves the old time in place, so the next trigger tries again.
 */
package com.renvozo.library.cloudcontrol;

import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Base64;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.a.s.http.HttpClient;
import com.renvozo.library.a.s.http.HttpClientFactory;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.observer.ChangeRegistrar;
import com.renvozo.library.analytics.observer.EventHolder;
import com.renvozo.library.analytics.observer.LifecycleListener;
import com.renvozo.library.analytics.permission.PermissionUtils;
import com.renvozo.library.analytics.storage.StorageKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云控配置拉取
 */

public class CloudControlRequester implements ChangeRegistrar, LifecycleListener {
    private static final String THREAD_NAME = "Teemo-CloudControlRequester";
    private static final String TAG = "CloudControlRequester";
    private static final String LAST_REQUEST_TIME_KEY = "CloudLastRequestTime";
    /**
     * 43,200,000 ms fits in an int before it is widened to long.
     */
    private static final long REQUEST_INTERVAL = 12 * 60 * 60 * 1000;//半天，12小时
    /*正在请求云控线程*/
    private RequestThread requestThread;

    /**
     * The HTTP status is only logged. Any non-empty body that parses as a JSON object is stored,
     * while an empty body or invalid JSON returns false.
     */
    private boolean fetchConfig() {
        final AnalyticsContext analyticsContext = AnalyticsContext.getInstance();
        final String baseUrl = analyticsContext.getCloudControlUrl();
        HttpClient.HttpResponse response = HttpClientFactory.createForEndpoint(baseUrl).get(baseUrl);
        if (response.getBody() != null && response.getBody().length > 0) {

            String result = new String(response.getBody());
            AnalyticsLog.debugFormat(TAG, "HttpCode:[%s] Body:%s", response.getCode(), result);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                return false;
            }
            // Re-serialising through JSONObject stores compact JSON text; Base64.DEFAULT adds line
            // breaks to the encoded string.
            String config = jsonObject.toString();
            String base64Str = Base64.encodeToString(config.getBytes(), Base64.DEFAULT);
            //更新云控数据
            analyticsContext.getStateManager().put(StorageKey.CLOUD_CONTROL, base64Str);
            return true;
        }
        return false;//拉取出错
    }

    private void startRequestIfDue() {
        if (AnalyticsContext.getInstance().isGdprEnabled()) {
            return;
        }
        if (requestThread != null) {
            return;
        }

        final AnalyticsContext analyticsContext = AnalyticsContext.getInstance();
        if (!PermissionUtils.canRefresh(analyticsContext, TAG)) return;

        final SharedPreferences preferences = analyticsContext.getStateManager().getPrivatizedPrefs();
        // The default of 0 makes the first check due at once.
        long lastRequestTime = preferences.getLong(LAST_REQUEST_TIME_KEY, 0);
        long offset = System.currentTimeMillis() - lastRequestTime;
        long requestInterval = analyticsContext.isInternalTest() ? 5 * DateUtils.MINUTE_IN_MILLIS : REQUEST_INTERVAL;
        // Example: the last success was 10 hours ago, so 36,000,000 < 43,200,000 and no request
        // starts.
        if (offset >= requestInterval) {
            AnalyticsLog.debugFormat(TAG, "Request with timeout:[%s, %s]", offset, requestInterval);
            // The thread's constructor sets requestThread, so a check that comes right after
            // returns early.
            new RequestThread().start();
        }
    }

    @Override
    public void onStart() {
        startRequestIfDue();
    }

    @Override
    public void onStop() {

    }

    /**
     * The holder is not used; registering only triggers another due check.
     */
    @Override
    public void registerCallback(EventHolder<String> stringEventHolder) {
        startRequestIfDue();
    }

    private class RequestThread extends Thread {
        RequestThread() {
            requestThread = this;
            setName(THREAD_NAME);
        }

        @Override
        public void run() {
            // The time is saved only after a successful fetch.
            if (fetchConfig()) {
                long timestamp = System.currentTimeMillis();
                AnalyticsContext.getInstance().getStateManager().getPrivatizedPrefs().edit().putLong(LAST_REQUEST_TIME_KEY, timestamp).apply();
                AnalyticsLog.debug(TAG, "Refresh cloud control success.");
            }
            // Cleared when run finishes, so later triggers can start a new request.
            requestThread = null;
        }
    }
}

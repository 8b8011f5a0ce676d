/*
 * Fetches the emergency cloud-control configuration at most once every 2 hours, or every 5 minutes
 * in internal-test mode. It follows the same steps as the regular requester but uses its own URL,
 * storage key and timestamp key. onStart and registerCallback both run startEmergencyRequestIfDue,
 * which returns early under GDPR, while a request thread exists, or when the permission check
 * fails. EmergencyRequestThread stores the Base64 JSON under StorageKey.EMERGENCY_CLOUD_CONTROL
 * and records its time only on success.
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
 * 应急云控拉取
 */
public class EmergencyCloudControlRequester implements ChangeRegistrar, LifecycleListener {
    private static final String THREAD_NAME = "Teemo-EmergencyCloudControlRequester";
    private static final String TAG = "EmergencyCloudControlRequester";
    /**
     * Kept apart from the regular requester's key in the same prefs, so each fetch has its own
     * schedule.
     */
    private static final String LAST_REQUEST_TIME_KEY = "EmergencyCloudLastRequestTime";
    /**
     * 7,200,000 ms, six times shorter than the regular interval.
     */
    private static final long REQUEST_INTERVAL = 2 * 60 * 60 * 1000;//每2小时
    /*正在请求应急云控线程*/
    private EmergencyRequestThread requestThread;

    /**
     * Returns false for an empty body or text that is not a JSON object; the HTTP code is only
     * logged.
     */
    private boolean fetchEmergencyConfig() {

        final AnalyticsContext analyticsContext = AnalyticsContext.getInstance();
        String baseUrl = analyticsContext.getEmergencyControlUrl();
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
            String config = jsonObject.toString();
            // The stored value is the Base64 of the compact JSON text; Base64.DEFAULT inserts line
            // breaks.
            String base64Str = Base64.encodeToString(config.getBytes(), Base64.DEFAULT);
            //更新应急云控数据
            analyticsContext.getStateManager().put(StorageKey.EMERGENCY_CLOUD_CONTROL, base64Str);
            return true;
        }
        return false;//拉取出错
    }

    private void startEmergencyRequestIfDue() {
        if (AnalyticsContext.getInstance().isGdprEnabled()) {
            return;
        }
        if (requestThread != null) {
            return;
        }
        final AnalyticsContext analyticsContext = AnalyticsContext.getInstance();
        if (!PermissionUtils.canRefresh(analyticsContext, TAG)) return;

        final SharedPreferences preferences = analyticsContext.getStateManager().getPrivatizedPrefs();
        // Without a saved time the default of 0 makes a fetch due immediately.
        long lastRequestTime = preferences.getLong(LAST_REQUEST_TIME_KEY, 0);
        long offset = System.currentTimeMillis() - lastRequestTime;
        long requestInterval = analyticsContext.isInternalTest() ? 5 * DateUtils.MINUTE_IN_MILLIS : REQUEST_INTERVAL;
        // Example: the last success was 90 minutes ago, so 5,400,000 < 7,200,000 and no request
        // starts; in internal-test mode 300,000 ms would already have passed.
        if (offset >= requestInterval) {
            AnalyticsLog.debugFormat(TAG, "Request with timeout:[%s, %s]", offset, requestInterval);
            new EmergencyRequestThread().start();
        }
    }

    @Override
    public void onStart() {
        startEmergencyRequestIfDue();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void registerCallback(EventHolder<String> stringEventHolder) {
        // The holder argument is ignored; the call only runs another due check.
        startEmergencyRequestIfDue();
    }

    private class EmergencyRequestThread extends Thread {
        EmergencyRequestThread() {
            // Set before start(), so a second trigger that comes right after sees a request in
            // progress.
            requestThread = this;
            setName(THREAD_NAME);
        }

        @Override
        public void run() {
            // A failed fetch keeps the old timestamp, so the next trigger retries.
            if (fetchEmergencyConfig()) {
                long timestamp = System.currentTimeMillis();
                AnalyticsContext.getInstance().getStateManager().getPrivatizedPrefs().edit().putLong(LAST_REQUEST_TIME_KEY, timestamp).apply();
                AnalyticsLog.debug(TAG, "Refresh emergency cloud control success.");
            }
            // Reset after each run so later triggers can start a new fetch.
            requestThread = null;
        }
    }
}

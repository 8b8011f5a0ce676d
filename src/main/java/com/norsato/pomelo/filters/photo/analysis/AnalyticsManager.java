/*
 * Sends app events to two analytics sinks and keeps the GID and advertising ID in step across a
 * Firebase user property, app config and the ApmPixAIO supervisor. init wires everything once: a
 * local broadcast receiver and a GDPR checker first, then the AnalyticsFacade and GID context,
 * then an immediate GID read and a background ad-ID lookup. logEvent and logEventWithParam both
 * feed logEventWithParams, which checks consent and then takes the no-parameter or the parameter
 * path. saveGid is the shared write path for init and GIDInfoBroadcastReceiver.
 */
package com.norsato.pomelo.filters.photo.analysis;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.GdprUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.TimedRunnable;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.gdprsdk.GDPRManager;
import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each event goes to Firebase with "_bd" appended, and under its plain name to the
 * AnalyticsFacade calls.
 */
public class AnalyticsManager {
    private static final String TAG = "PomeloAnalytics";

    /**
     * The receiver is registered before the GID context is built and read. That way both the value
     * present at start and any later change broadcast reach saveGid.
     */
    public static void init(final Application application) {
        // 通过广播接收GID
        LocalBroadcastManager.getInstance(application).registerReceiver(new GIDInfoBroadcastReceiver(), new IntentFilter(com.renvozo.library.gid2.GidEvents.GID_INFO_CHANGED_EVENT));
        GDPRManager.setCustomChecker(new GdprConsentChecker(application));
        com.renvozo.library.sdk.AnalyticsFacade.builder(application).setConsoleLevel(com.renvozo.library.sdk.LogLevel.NONE).setFileLevel(com.renvozo.library.sdk.LogLevel.ERROR).setEnabled(true).build();
        new com.renvozo.library.gid.base.GidContext.Builder(application).setAppInfo(com.renvozo.library.gid.config.ServerRegion.OVERSEAS).build();
        // A null or empty value here is dropped by saveGid, and the stored GID stays unchanged
        // until a broadcast brings one.
        String gid = com.renvozo.library.gid.base.GidContext.getInstance().getIdProvider().getState(true).getValue();
        Debug.debug("GIDInfo", "初始化获取到Gid:" + gid);
        saveGid(gid);

        // Runs last and off the calling thread, because AdvertisingIdClient.getAdvertisingIdInfo
        // blocks and throws if called on the main thread.
        fetchAdvertisingId(application);
    }

    public static void logEvent(String event) {
        logEventWithParams(event, null);
    }

    public static void logEventWithParam(String event, String key, String value) {
        // A null key or value is still stored, so this map is never empty and the call always
        // takes the parameter path. AppsFlyerController.logEventWithParam drops such pairs
        // instead.
        Map<String, String> params = new HashMap<>(4);
        params.put(key, value);
        logEventWithParams(event, params);
    }

    public static void logEventWithParams(String event, Map<String, String> params) {
        // When resolveConsent returns true, nothing reaches either sink and the debug line is
        // skipped too.
        if (GdprUtils.resolveConsent(BaseApplication.getApplication())) {
            return;
        }
        Debug.debug(TAG, event + ":" + params);
        // Example: "photo_edit" with no params goes to AnalyticsFacade.recordEvent as is and to
        // Firebase as "photo_edit_bd".
        if (CollectionUtils.isMapEmpty(params)) {
            com.renvozo.library.sdk.AnalyticsFacade.recordEvent(event);
            FirebaseAnalyticsHelper.logEvent(BaseApplication.getApplication(), event + "_bd");
        } else {
            // The same map becomes a Bundle for Firebase and an EventParam array for the facade,
            // so both sinks get identical pairs.
            FirebaseAnalyticsHelper.logEventWithBundle(BaseApplication.getApplication(), event + "_bd", toBundle(params));
            com.renvozo.library.sdk.AnalyticsFacade.recordEventWithParams(event, toEventParams(params));
        }
    }

    private static void fetchAdvertisingId(final Application application) {
        PriorityExecutors.getPriorityExecutor().execute(new TimedRunnable("GetAdID") {
            @Override
            public void execute() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(application);
                    if (info != null) {
                        String adId = info.getId();
                        Debug.error("zqw", "execute AdID: " + adId);
                        // Only a non-empty ID is stored, going to the GID helper, to config under
                        // "AD_ID" and to the ApmPixAIO supervisor. A null info or an empty ID
                        // leaves all three unchanged.
                        if (!TextUtils.isEmpty(adId)) {
                            com.renvozo.library.gid2.GidHelper.setAdsId(adId);
                            ConfigManager.getConfig(ApplicationConfig.class).putString("AD_ID", adId);
                            com.nordadex.apm.collect.pix.ApmPixAIO.getSupervisor().setAdvertisingId(adId);
                        }
                    }
                } catch (IOException e) {
                    // Each of these checked failures is printed and the ID is left unstored; no
                    // retry follows.
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null or empty IDs are ignored. Otherwise the ID goes to Firebase as "hwgid", to config as
     * "OVERSEA_GID", and to com.nordadex.apm.c.f.g_2.a.f. A later call overwrites an earlier one.
     */
    public static void saveGid(String s) {
        if (!TextUtils.isEmpty(s)) {
            FirebaseAnalytics.getInstance(BaseApplication.getApplication()).setUserProperty("hwgid", s);
            ConfigManager.getConfig(ApplicationConfig.class).putString("OVERSEA_GID", s);
            com.nordadex.apm.collect.pix.ApmPixAIO.getSupervisor().setGid(s);
        }
    }

    private static Bundle toBundle(Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Values go in as strings exactly as given, null included.
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    private static com.renvozo.library.analytics.observer.intent.ActivityPages.EventParam[] toEventParams(Map<String, String> params) {
        List<com.renvozo.library.analytics.observer.intent.ActivityPages.EventParam> eventParams = new ArrayList<>();
        Set<String> keySet = params.keySet();
        // Order follows the map's key iteration, which is unspecified for the HashMap built in
        // logEventWithParam; each key becomes one EventParam.
        for (String key : keySet) {
            eventParams.add(new com.renvozo.library.analytics.observer.intent.ActivityPages.EventParam(key, params.get(key)));
        }
        return eventParams.toArray(new com.renvozo.library.analytics.observer.intent.ActivityPages.EventParam[0]);
    }
}

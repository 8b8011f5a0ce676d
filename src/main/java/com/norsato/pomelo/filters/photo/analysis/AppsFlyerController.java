/*
 * Starts the AppsFlyer SDK and sends events to it. init registers the app with a key read from
 * resources, sets the currency, turns off Android ID collection, starts tracking and stores the
 * AppsFlyer UID in config under "APPSFLYER_ID". logEvent and logEventWithParam send an event with
 * either no values or a single key/value pair.
 */
package com.norsato.pomelo.filters.photo.analysis;

import android.app.Application;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppsFlyerController {
    private static final String TAG = "AppsFlyerController";

    /**
     * 初始化AF
     */
    public static void init(Application application) {
        try {
            // The null argument attaches no conversion listener. The outer catch logs any failure
            // from init or start, so app startup carries on.
            AppsFlyerLib.getInstance().init(com.renvozo.library.util.res.ResourceUtils.getString(R.string.appsflyer_key), null, application);
            // This call sits in its own try because Currency.getInstance throws
            // IllegalArgumentException for a locale with no country, such as plain "en". Such a
            // locale then skips only the currency code.
            try {
                AppsFlyerLib.getInstance().setCurrencyCode(Currency.getInstance(Locale.getDefault()).getCurrencyCode());
            } catch (Exception e) {
                Debug.logException(e);
            }
            AppsFlyerLib.getInstance().setCollectAndroidID(false);
            AppsFlyerLib.getInstance().start(application);
            String id = AppsFlyerLib.getInstance().getAppsFlyerUID(application);
            if (!TextUtils.isEmpty(id)) {
                Debug.error("zqw", "APPSFLYER_ID: " + id);
                // FirebaseAnalyticsHelper.setDeviceProperties reads this key, so init must store
                // it first for appsflyer_id to carry a value.
                ConfigManager.getConfig(ApplicationConfig.class).putString("APPSFLYER_ID", id);
            }
        } catch (Exception e) {
            Debug.logException(e);
        }
    }

    public static void logEvent(String analyticsName) {
        logEventWithParam(analyticsName, null, null);
    }

    public static void logEventWithParam(String event, String key, String value) {
        Map<String, Object> map = null;
        // Example: key "type" with value "" gives a null map, so the event goes out with no
        // values; only a non-empty key and value produce a one-entry map.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map = new HashMap<>();
            map.put(key, value);
        }
        Debug.debug(TAG, "logEvent:" + event + "," + map);
        AppsFlyerLib.getInstance().logEvent(BaseApplication.getApplication(), event, map);
    }
}

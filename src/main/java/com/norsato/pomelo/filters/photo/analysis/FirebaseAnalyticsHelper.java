/*
 * Wraps FirebaseAnalytics for event logging and for user properties that describe the device.
 * Every logging method ends in logEventWithBundle, which drops calls with a null context or empty
 * event name and otherwise logs through FirebaseAnalytics.getInstance and writes a debug line.
 * setDeviceProperties records SIM country, CPU, memory, display, OS level, hardware, GLES version,
 * ABIs and the AppsFlyer UID from config. setCollectionEnabled switches Firebase collection on or
 * off.
 */
package com.norsato.pomelo.filters.photo.analysis;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.utils.CountryUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvozo.library.util.Debug.Debug;

import java.util.Arrays;
import java.util.Locale;

public class FirebaseAnalyticsHelper {
    private static final String TAG = "MTFirebaseAnalytics";

    public static void logEvent(Context context, String event) {
        logEventWithBundle(context, event, null);
    }

    public static void logEventWithParam(Context context, String event, String key, String value) {
        // Builds a one-entry Bundle; if the context is null or the event is empty,
        // logEventWithBundle discards it unsent.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        logEventWithBundle(context, event, bundle);
    }

    public static void logEventWithBundle(Context context, String event, Bundle params) {
        if (context == null || TextUtils.isEmpty(event)) {
            return;
        }
        // A null params Bundle is passed straight through, so the event is logged with no
        // parameters.
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
        if (params != null) {
            Debug.debug(TAG, event + ":" + params);
        } else {
            Debug.debug(TAG, event);
        }
    }


    public static void setDeviceProperties(Context context) {
        if (context == null) {
            return;
        }
        String countryCode = CountryUtils.getSimCountryIso(context);
        if (TextUtils.isEmpty(countryCode)) {
            // The literal text "null" is stored instead of a null value, because passing null to
            // setUserProperty clears the property rather than recording that no SIM country was
            // found.
            countryCode = "null";
        } else {
            // For example "us" becomes "US".
            countryCode = countryCode.toUpperCase(Locale.getDefault());
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        analytics.setUserProperty("Sim_Country_Code", countryCode);
        // Everything below shares one try, so an exception partway leaves the earlier properties
        // set and skips the rest, ABI properties included.
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            analytics.setUserProperty(AnalyticsKeys.CPU_COUNT, String.valueOf(Runtime.getRuntime().availableProcessors()));
            analytics.setUserProperty(AnalyticsKeys.RAM_SIZE, String.valueOf(DeviceUtils.getTotalMemoryMb()));
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            analytics.setUserProperty(AnalyticsKeys.DENSITY, String.valueOf(displayMetrics.density));
            analytics.setUserProperty(AnalyticsKeys.SCREEN_HEIGHT, String.valueOf(displayMetrics.heightPixels));
            analytics.setUserProperty(AnalyticsKeys.SCREEN_WIDTH, String.valueOf(displayMetrics.widthPixels));
            int sdkInt = Build.VERSION.SDK_INT;
            analytics.setUserProperty(AnalyticsKeys.SDK_INT, String.valueOf(sdkInt));
            analytics.setUserProperty(AnalyticsKeys.HARDWARE, Build.HARDWARE);
            // Holds a value only once AppsFlyerController.init has stored a UID under this key.
            analytics.setUserProperty(AnalyticsKeys.APPSFLYER_ID, ConfigManager.getConfig(ApplicationConfig.class).getString("APPSFLYER_ID"));
            // getGlEsVersion returns text such as "3.2".
            analytics.setUserProperty(AnalyticsKeys.GLES_VERSION, activityManager.getDeviceConfigurationInfo().getGlEsVersion());
            // SUPPORTED_ABIS and its 32/64-bit lists exist from API 21, while older devices only
            // have CPU_ABI and CPU_ABI2. Arrays.toString turns {"arm64-v8a","armeabi-v7a"} into
            // "[arm64-v8a, armeabi-v7a]".
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                analytics.setUserProperty(AnalyticsKeys.SUPPORTED_ABIS, Arrays.toString(Build.SUPPORTED_ABIS));
                analytics.setUserProperty(AnalyticsKeys.SUPPORTED_32_BIT_ABIS, Arrays.toString(Build.SUPPORTED_32_BIT_ABIS));
                analytics.setUserProperty(AnalyticsKeys.SUPPORTED_64_BIT_ABIS, Arrays.toString(Build.SUPPORTED_64_BIT_ABIS));
            } else {
                analytics.setUserProperty(AnalyticsKeys.CPU_ABI, Build.CPU_ABI);
                analytics.setUserProperty(AnalyticsKeys.CPU_ABI2, Build.CPU_ABI2);
            }

        } catch (Exception e) {
            Debug.logException(e);
        }
    }

    public static void setCollectionEnabled(Context context, boolean enabled) {
        // Applies to the app's whole Firebase instance, not just to calls made through this
        // helper.
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enabled);
    }
}

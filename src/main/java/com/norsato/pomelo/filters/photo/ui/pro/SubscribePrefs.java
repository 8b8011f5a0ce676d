/*
 * Keeps the subscription state in one lazily created preference store named "SUBSCRIBE": an on/off
 * switch, an expiry time, a purchase token and a product id, plus generic typed getters and
 * setters. The generic accessors take a context and fall back to 0, an empty string or a no-op
 * when it is null, while the fixed-key helpers use the application context. isEnabled decides from
 * the expiry time alone. activateSubscription stores a new expiry, then turns the switch on only
 * if that expiry is in force. The switch is a separate stored flag, and isSubscribed reads it.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.content.Context;

import com.norsato.pomelo.filters.photo.store.PreferenceStore;
import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.core.trace.PerformanceTrace;

/**
 * 订阅信息的本地存储工具类
 */
public class SubscribePrefs {

    /**
     * Created on first use and shared by every method; it is built from the first context that
     * reaches getPrefs, and contexts passed later are not used.
     */
    private static PreferenceStore prefs;

    private static final String PREFS_NAME = "SUBSCRIBE";

    private static final String SWITCH_KEY = "KEY_SUB_SWITCH";

    private static final String EMPTY_STRING = "";

    private final static String PURCHASE_TOKEN_KEY = "KEY_SUBSCRIBE_PURCHASE_TOKEN";

    private final static String PRODUCT_ID_KEY = "KEY_SUBSCRIBE_PRODUCT_ID";

    private static final String EXPIRY_TIME_KEY = "KEY_SUB_EXPIRY_TIME";

    public static int getInt(Context context, String key) {
        try {
            PerformanceTrace.enterMethod(2289);
            // A null context returns 0 without touching the store, so callers cannot tell it from
            // a stored 0.
            if (context == null) {
                return 0;
            }
            return getPrefs(context).getInt(key, 0);
        } finally {
            PerformanceTrace.exitMethod(2289);
        }
    }

    public static long getLong(Context context, String key) {
        try {
            PerformanceTrace.enterMethod(2291);
            if (context == null) {
                return 0;
            }
            return getPrefs(context).getLong(key, 0);
        } finally {
            PerformanceTrace.exitMethod(2291);
        }
    }

    public static String getPurchaseToken() {
        try {
            PerformanceTrace.enterMethod(2296);
            return getString(BaseApplication.getApplication(), PURCHASE_TOKEN_KEY);
        } finally {
            PerformanceTrace.exitMethod(2296);
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot each create a store; the null check
     * and the assignment run under one lock.
     */
    private static synchronized PreferenceStore getPrefs(Context context) {
        try {
            PerformanceTrace.enterMethod(2286);
            if (prefs == null) {
                prefs = new PreferenceStore(context, PREFS_NAME);
            }
            PreferenceStore preferenceStore = prefs;
            return preferenceStore;
        } finally {
            PerformanceTrace.exitMethod(2286);
        }
    }

    public static String getString(Context context, String key) {
        try {
            PerformanceTrace.enterMethod(2287);
            if (context == null) {
                return EMPTY_STRING;
            }
            return getPrefs(context).getString(key, EMPTY_STRING);
        } finally {
            PerformanceTrace.exitMethod(2287);
        }
    }

    public static long getExpiryTime() {
        try {
            PerformanceTrace.enterMethod(2301);
            // Read directly with -1 as the default instead of through getLong, whose default of 0
            // would make a never-stored expiry look like a lifetime purchase to isEnabled.
            return getPrefs(BaseApplication.getApplication()).getLong(EXPIRY_TIME_KEY, -1);
        } finally {
            PerformanceTrace.exitMethod(2301);
        }
    }

    public static String getProductId() {
        try {
            PerformanceTrace.enterMethod(2294);
            return getPrefs(BaseApplication.getApplication()).getString(PRODUCT_ID_KEY, EMPTY_STRING);
        } finally {
            PerformanceTrace.exitMethod(2294);
        }
    }

    public static boolean isSubscribed() {
        try {
            PerformanceTrace.enterMethod(2298);
            // Reports the stored switch, not the expiry, so it can differ from isEnabled until
            // setSwitch changes it.
            return isSwitchOn(BaseApplication.getApplication());
        } finally {
            PerformanceTrace.exitMethod(2298);
        }
    }

    public static boolean isSwitchOn(Context context) {
        boolean isSwitchOn;
        try {
            PerformanceTrace.enterMethod(2299);
            isSwitchOn = false;
            // False for a null context, or when the switch was never written.
            if (context != null && getPrefs(context).getBoolean(SWITCH_KEY, false)) {
                isSwitchOn = true;
            }
        } finally {
            PerformanceTrace.exitMethod(2299);
        }
        return isSwitchOn;
    }

    public static void putInt(Context context, String key, int value) {
        try {
            PerformanceTrace.enterMethod(2290);
            if (context == null) {
                return;
            }
            getPrefs(context).putInt(key, value);
        } finally {
            PerformanceTrace.exitMethod(2290);
        }
    }

    public static void putLong(Context context, String key, long value) {
        try {
            PerformanceTrace.enterMethod(2292);
            if (context == null) {
                return;
            }
            getPrefs(context).putLong(key, value);
        } finally {
            PerformanceTrace.exitMethod(2292);
        }
    }

    public static void setPurchaseToken(String token) {
        try {
            PerformanceTrace.enterMethod(2295);
            putString(BaseApplication.getApplication(), PURCHASE_TOKEN_KEY, token);
        } finally {
            PerformanceTrace.exitMethod(2295);
        }
    }

    public static void putString(Context context, String key, String value) {
        try {
            PerformanceTrace.enterMethod(2288);
            if (context == null) {
                return;
            }
            getPrefs(context).putString(key, value);
        } finally {
            PerformanceTrace.exitMethod(2288);
        }
    }

    public static void activateSubscription(Context context, long expiryTime) {
        try {
            PerformanceTrace.enterMethod(2302);
            putLong(context, EXPIRY_TIME_KEY, expiryTime);
            // isEnabled reads the value just stored through the same shared store; an expiry
            // already in the past leaves the switch as it was rather than turning it off.
            if (isEnabled()) {
                setSwitch(context, true);
            }
        } finally {
            PerformanceTrace.exitMethod(2302);
        }
    }

    public static void setProductId(String productId) {
        try {
            PerformanceTrace.enterMethod(2293);
            getPrefs(BaseApplication.getApplication()).putString(PRODUCT_ID_KEY, productId);
        } finally {
            PerformanceTrace.exitMethod(2293);
        }
    }

    public static void setSwitch(Context context, boolean on) {
        try {
            PerformanceTrace.enterMethod(2297);
            if (context == null) {
                return;
            }
            getPrefs(context).putBoolean(SWITCH_KEY, on);
        } finally {
            PerformanceTrace.exitMethod(2297);
        }
    }

    /**
     * Whether the stored subscription is in force: an expiry of 0 is a lifetime purchase, any
     * other is a subscription's end in epoch milliseconds; -1 (cleared, or nothing stored) is not
     * in force.
     */
    public static boolean isEnabled() {
        long expiryTime = getExpiryTime();
        // Example: with the clock at 1000, an expiry of 1500 gives true, 500 gives false, 0 gives
        // true and -1 gives false.
        return expiryTime == 0 || expiryTime > System.currentTimeMillis();
    }
}

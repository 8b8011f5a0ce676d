/*
 * Lazily builds one shared PrefsStore under a fixed preferences name from the application context,
 * and reads and writes a device id and a cache random id in it. Each getter and setter first
 * checks isContextReady. Before the app context exists, getters return an empty string and setters
 * do nothing.
 */
package app.billing;

import android.content.Context;

import androidx.annotation.Nullable;

import app.billing.store.PrefsStore;
import app.util.AppContext;

public class PrefsHelper {
    private static final String CACHE_RANDOM_ID_KEY = "CACHE_RANDOM_ID";
    public static final String TAG = PrefsHelper.class.getSimpleName();
    public static final String PREFS_NAME = "PURCHASES_CONFIG_NAME";
    private static final String DEVICE_ID_KEY = "U_DEVICE_ID";
    private static PrefsStore sharedPrefs;


    public static String getCacheRandomId() {
        if (!isContextReady()) {
            return "";
        }
        return getPrefs().getString(CACHE_RANDOM_ID_KEY, "");
    }

    public static PrefsStore getPrefs() {
        return PrefsHelper.initPrefs(AppContext.getContext());
    }

    /**
     * Creates the store once, using double-checked locking on the class; later calls return it and
     * ignore their context argument. Returns null without caching when the context or its
     * application context is null, so a later call can still succeed.
     */
    @Nullable
    public static PrefsStore initPrefs(Context context) {
        if (sharedPrefs == null) {
            synchronized (PrefsHelper.class) {
                if (sharedPrefs == null) {
                    if (context == null || context.getApplicationContext() == null) {
                        Logger.error("Cxt.getContext is null, call SP after SDK init pls");
                        return null;
                    }
                    sharedPrefs = new PrefsStore(context.getApplicationContext(), PREFS_NAME);
                }
            }
        }

        return sharedPrefs;
    }

    public static String getDeviceId() {
        if (!isContextReady()) {
            return "";
        }
        return getPrefs().getString(DEVICE_ID_KEY, "");
    }

    /**
     * Gate shared by every getter and setter here; it logs and reports false while AppContext has
     * no context.
     */
    public static boolean isContextReady() {
        if (AppContext.getContext() != null) {
            return true;
        }
        Logger.error("Cxt.getContext is null, call SP after SDK init pls");
        return false;
    }

    public static void setCacheRandomId(String rid) {
        if (!isContextReady()) {
            return;
        }
        getPrefs().putString(CACHE_RANDOM_ID_KEY, rid);
    }

    public static void setDeviceId(String deviceId) {
        if (!isContextReady()) {
            return;
        }
        getPrefs().putString(DEVICE_ID_KEY, deviceId);
    }
}

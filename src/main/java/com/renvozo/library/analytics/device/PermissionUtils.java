package com.renvozo.library.analytics.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * Device values the old-data report reads, each behind the permission it needs. A value that
 * can't be read comes back as the given default (or "" where the report needs a string).
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    private static boolean granted(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The telephony device id when READ_PHONE_STATE is granted, else "".
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getDeviceId(Context context) {
        if (!granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The screen size in pixels as "width*height", read from the system resources.
     */
    public static String getResolution() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * Whether an active network is connected (needs ACCESS_NETWORK_STATE).
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkEnabled(Context context) {
        if (!granted(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * No context is given here, so no wifi state can be read: always null (written as absent).
     */
    public static String getWifiSsid() {
        return null;
    }

    /**
     * The name of the registered network operator, or defaultValue.
     */
    public static String getCarrier(Context context, String defaultValue) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return TextUtils.isEmpty(name) ? defaultValue : name;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}

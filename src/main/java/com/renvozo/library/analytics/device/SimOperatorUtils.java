package com.renvozo.library.analytics.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The SIM's operator, as the old-data report reads it.
 */
public class SimOperatorUtils {

    private SimOperatorUtils() {
    }

    /**
     * The SIM operator's name, or defaultValue when there is no SIM or no name.
     */
    public static String getOperatorName(Context context, String defaultValue) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getSimOperatorName();
            return TextUtils.isEmpty(name) ? defaultValue : name;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}

package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;

import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.PreferenceStore;
import com.renvozo.library.gdprsdk.GDPRManager;

/**
 * Whether the GDPR rules apply to this user, and whether the user still has to agree to them.
 * The device's region (SIM, else locale) decides unless the user chose an area in the GDPR dialog.
 */
public class GdprUtils {

    public static final String logTag = "GDPR";

    /** Set by the GDPR dialog: true when the user counts as being in the GDPR area. */
    private static final String KEY_IN_GDPR_AREA = "GDPR_IN_EURO_AREA";

    /** True when the device's SIM country (or, without a SIM, its locale) is in the GDPR area. */
    public static boolean hasCountryCode(Context context) {
        // The default checker, not GDPRManager.isInGdpr: the app installs its own checker there,
        // which asks this class.
        return context != null && GDPRManager.defaultChecker.check(context);
    }

    /** Stores the area the user chose in the GDPR dialog. */
    public static void setConsent(boolean inGdprArea) {
        ConfigManager.getConfig(ApplicationConfig.class).putBoolean(KEY_IN_GDPR_AREA, inGdprArea);
    }

    /** True when the GDPR rules apply: the user's chosen area, else the device's region. */
    public static boolean resolveConsent(Context context) {
        PreferenceStore config = ConfigManager.getConfig(ApplicationConfig.class);
        if (config.getBoolean(ApplicationConfig.userSelectNoEuroArea)) {
            return false;
        }
        return config.getBoolean(KEY_IN_GDPR_AREA, hasCountryCode(context));
    }

    /** True while the GDPR rules apply and the user has not agreed yet. */
    public static boolean isGdprConsentPending(Context context) {
        return resolveConsent(context)
                && !ConfigManager.getConfig(ApplicationConfig.class).getBoolean(ApplicationConfig.isAgreeGdpr);
    }
}

/*
 * Decides whether the device should be treated as being in the GDPR zone. Three checkers are
 * provided: one compares the default locale's country with gdprCountryCodes, one reads the SIM
 * operator's mobile country code and looks it up in gdprMccCodes, and a combined one trusts the
 * SIM answer when it is available and falls back to the locale otherwise. isInGdpr sends every
 * query through the checker given to setCustomChecker if there is one, and through the combined
 * checker otherwise. The checkers read both code lists, which are public statics, at call time.
 */
package com.renvozo.library.gdprsdk;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 根据相关法规，来检测当前环境是否属于GDPR环境
 */
public class GDPRManager {

    /**
     * Three-way result of a SIM lookup; only simChecker produces it, and combinedChecker uses
     * UNAVAILABLE as its cue to fall back to the locale.
     */
    public enum GDPR_STATE {
        /**
         * 无法探测是否为GDPR
         */
        UNAVAILABLE,
        /**
         * 非GDPR地区
         */
        NOT_IN_GDPR,
        /**
         * GDPR地区
         */
        IN_GDPR
    }

    /**
     * GDPR证明接口，用于判断当前是否为GDPR环境
     */
    public interface GdprChecker {
        boolean check(Context context);
    }

    /**
     * Adds a tri-state answer so a caller can tell "not in the zone" apart from "cannot tell",
     * which the boolean check alone cannot express.
     */
    public interface GdprStateChecker extends GdprChecker {
        GDPR_STATE getState(Context context);
    }

    /**
     * 根据设备的Local来判断是否为欧洲
     */
    public static final GdprChecker localeChecker = new GdprChecker() {
        @Override
        public boolean check(Context context) {
            Locale locale;
            // From API level N the first entry of the user's preferred locale list is used; older
            // releases only have Locale.getDefault().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                //noinspection deprecation
                locale = Locale.getDefault();
            }

            // The lookup is a case-sensitive match on the country string; for example, a locale
            // whose country is "DE" returns true.
            return gdprCountryCodes.contains(locale.getCountry());
        }
    };

    /**
     * 根据sim卡所在地来判断所属区域
     */
    public static final GdprStateChecker simChecker = new GdprStateChecker() {
        @Override
        public boolean check(Context context) {
            GDPR_STATE state = getState(context);
            // Both UNAVAILABLE and NOT_IN_GDPR give false, so this boolean form cannot tell an
            // unknown SIM from one outside the zone.
            return state != GDPR_STATE.UNAVAILABLE && state != GDPR_STATE.NOT_IN_GDPR;
        }

        @Override
        public GDPR_STATE getState(Context context) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service, or a SIM that is not in the READY state, yields
            // UNAVAILABLE rather than a guess.
            if (telephonyManager == null || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return GDPR_STATE.UNAVAILABLE;
            }
            String mccStr = telephonyManager.getSimOperator();
            if (mccStr == null || mccStr.length() < 3) {
                // SimOperator is invalid
                return GDPR_STATE.UNAVAILABLE;
            }
            // Mobile Country Code (MCC)

            int mcc = 0;
            try {
                // Only the first three characters of the operator string are the country code; for
                // example, "23410" parses to 234, which is in gdprMccCodes, so the result is
                // IN_GDPR.
                mcc = Integer.parseInt(mccStr.substring(0, 3));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A prefix that failed to parse leaves mcc at 0, and zero or negative values are
            // treated as unavailable.
            if (mcc < 1) {
                return GDPR_STATE.UNAVAILABLE;
            }
            return gdprMccCodes.contains(mcc) ? GDPR_STATE.IN_GDPR : GDPR_STATE.NOT_IN_GDPR;
        }
    };

    /**
     * 首先通过SIM所在国家来判断是否为GDPR地区，无法判断时再通过Local判断。
     */
    public static final GdprChecker combinedChecker = new GdprChecker() {
        @Override
        public boolean check(Context context) {
            GDPR_STATE state = simChecker.getState(context);

            // A usable SIM decides outright, even when it says NOT_IN_GDPR; the locale is
            // consulted only when the SIM state is UNAVAILABLE.
            return state != GDPR_STATE.UNAVAILABLE ? (state == GDPR_STATE.IN_GDPR) :  localeChecker.check(context);
        }
    };

    public static final GdprChecker defaultChecker = combinedChecker;

    /**
     * Null means the default checker is in effect; setting it back to null restores that.
     */
    private static GdprChecker customChecker = null;

    /**
     * Country codes in the gdpr zone
     *
     */
    public static List<String> gdprCountryCodes = Arrays.asList("AT", "IT", "BE", "BG", "LV", "LT", "HR",
            "LU", "CY", "MT", "CZ", "CS",
            "NL", "DK", "PL", "EE", "PT", "FI", "SF", "RO", "SK", "FR", "DE", "SI", "GR", "ES", "HU",
            "SE", "IE", "GB", "GF");

    /**
     * Mobile country codes (MCC) in the gdpr zone
     */
    public static List<Integer> gdprMccCodes = Arrays.asList(
            232, 222, 206, 284, 247,
            246, 219, 270, 280,
            278, 230, 204, 238,
            260, 248, 268, 244, 226,
            231, 208, 340, 647,
            547, 546, 308, 262,
            293, 202, 214, 216, 240, 272,
            234, 235, 365, 995, 348,
            346, 750, 266, 354
    );

    /**
     * 检测当前环境是否在GDPR区域
     *
     * @param context 上下文
     *
     * @return 是否属于GDPR区域
     */
    public static boolean isInGdpr(Context context) {
        // A custom checker, when set, replaces the default entirely rather than being combined
        // with it.
        if (customChecker != null) {
            return customChecker.check(context);
        } else {
            return defaultChecker.check(context);
        }
    }

    /**
     * 设置自定义GDPR证明，可更改GDPR区域或国家编码
     *
     * @param c GDPR证明
     */
    public static void setCustomChecker(GdprChecker c) {
        customChecker = c;
    }

}

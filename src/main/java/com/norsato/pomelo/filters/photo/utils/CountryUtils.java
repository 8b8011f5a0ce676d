/*
 * Gets a country code from the SIM card through TelephonyManager, caches it in static fields, and
 * uses it for an EU membership check. getCountryOrDefault and isEuCountry both call
 * getSimCountryIso, whose cached value lasts until clearCountryCache.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 通过手机sim卡获取国家码
 *
 * 外部调用方法：
 * 1 isEuCountry(Context context) 是否是属于欧盟国家
 * 2 getCountryOrDefault(Context context, String defaultCode) 返回使用国家码
 */

public class CountryUtils {

    public static final String COUNTRY_US = "US";
    public static final String COUNTRY_CA = "CA";
    public static final String COUNTRY_GB = "GB";
    public static final String COUNTRY_AU = "AU";
    public static final String COUNTRY_MX = "MX";
    public static final String COUNTRY_ID = "ID";
    public static final String COUNTRY_JP = "JP";

    private static String cachedRegion = null;
    /**
     * Holds the uppercased SIM code. Null means the SIM has not been read yet; an empty string
     * means no SIM country was found.
     */
    private static String cachedSimCountry = null;
    /**
     * Holds the last result of isEuCountryCode, which isEuCountry returns before any other check.
     */
    private static Boolean cachedEuResult = null;

    private static final int DEFAULT_VALUE = 1;

    private static final String GPS_SOURCE = "GPS";
    private static final String SIM_SOURCE = "SIM";
    private static final String IP_SOURCE = "IP";
    private static final String TIMEZONE_SOURCE = "TYPE_TIMEZONE";

    /**
     * Get sim card country code
     *
     * @param context
     * @return Sim Country Isolation
     */
    public static String getSimCountryIso(Context context) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        // The SIM is read only once; later calls return the cached value until the cache is
        // cleared.
        if (cachedSimCountry == null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                cachedSimCountry = telephonyManager.getSimCountryIso();
            }
            if (TextUtils.isEmpty(cachedSimCountry)) {
                // Normalized to an empty string so toUpperCase never runs on null; the empty value
                // is cached too.
                cachedSimCountry = "";
            }
            cachedSimCountry = cachedSimCountry.toUpperCase();
        }
        return cachedSimCountry;
    }

    /**
     * @param context
     * @param defaultCode
     * @return 如果为判断失败，返回默认code
     */
    public static String getCountryOrDefault(Context context,String defaultCode){
        final String simCountry = getSimCountryIso(context);
        if (TextUtils.isEmpty(simCountry)){
            return defaultCode;
        }else {
            return simCountry;
        }
    }

    /**
     * 调用方法
     *
     * @param context 传null为异常请求，直接返回false
     * @return 是否欧盟国家
     */
    public static boolean isEuCountry(Context context) {
        // Any call to isEuCountryCode fills this cache, including direct calls with other codes.
        if (cachedEuResult != null) {
            return cachedEuResult;
        }
        if (context == null) {
            return false;
        }
        String simCountry = CountryUtils.getSimCountryIso(context);
        if (TextUtils.isEmpty(simCountry)) {
            // An unknown SIM country counts as EU, and this result is not cached.
            return true;
        }
        return isEuCountryCode(simCountry);
    }

    private static final String EU_COUNTRY_CODES =
            "AT,BE,BG,CY,HR,CZ,DK,EE,FI,FR,DE,GR,HU,IE,IT,LV,LT,LU,MT,NL,PL,PT,RO,SK,SI,ES,SE,GB";

    /**
     * @param str country code
     * @return 是否欧盟国家
     */
    public static boolean isEuCountryCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The code is uppercased and searched for in the comma-separated string, so "de" becomes
        // "DE" and matches. The result is also stored in cachedEuResult.
        return cachedEuResult = EU_COUNTRY_CODES.contains(str.toUpperCase());
    }

    /**
     * The next getSimCountryIso call reads from TelephonyManager again.
     */
    public static void clearCountryCache(){
        // Also clears cachedEuResult.
        cachedSimCountry = null;
        cachedEuResult = null;
    }
}

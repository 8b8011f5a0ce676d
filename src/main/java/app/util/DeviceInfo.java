/*
 * Reads device and app identity values (Android ID, brand, model, OS release, SIM country and the
 * app's own package info) and generates random IDs. Methods that need a Context take it as a
 * parameter rather than reading AppContext. The two package lookups catch NameNotFoundException
 * and return a default value instead of throwing.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.nordadex.apm.core.trace.MethodTrace;

import java.util.UUID;

public class DeviceInfo {

    public static String getAndroidId(Context context) {

        try {
            MethodTrace.enter(7724);

            return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } finally {
            MethodTrace.exit(7724);
        }
    }

    public static String getBrand() {

        try {
            MethodTrace.enter(7728);

            // Build fields are static values set by the platform, so these getters need no
            // Context.
            return Build.BRAND;
        } finally {
            MethodTrace.exit(7728);
        }
    }

    public static String getSimCountryIso(Context context) {

        try {
            MethodTrace.enter(7729);

            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.getSimOperator();
            // Returns the ISO 3166-1 alpha-2 country code of the SIM provider.
            return telephonyManager.getSimCountryIso();
        } finally {
            MethodTrace.exit(7729);
        }
    }

    public static String getModel() {

        try {
            MethodTrace.enter(7727);

            return Build.MODEL;
        } finally {
            MethodTrace.exit(7727);
        }
    }

    public static String getOsVersion() {

        try {
            MethodTrace.enter(7726);

            return Build.VERSION.RELEASE;
        } finally {
            MethodTrace.exit(7726);
        }
    }

    public static String generateUuid() {

        try {
            MethodTrace.enter(7725);

            // Example: the 36-character text of a random UUID minus its four dashes leaves 32 hex
            // characters.
            return UUID.randomUUID().toString().replace("-", "");
        } finally {
            MethodTrace.exit(7725);
        }
    }

    public static int getVersionCode(Context context) {

        try {
            MethodTrace.enter(7722);

            // Stays 0 when the lookup throws NameNotFoundException.
            int versionCode = 0;
            PackageManager packageManager = context.getPackageManager();
            try {
                // Flags of 0 request no extra PackageInfo data; only basic fields such as
                // versionCode are read.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return versionCode;
        } finally {
            MethodTrace.exit(7722);
        }
    }

    public static String getAppPackageName(Context context) {

        try {
            MethodTrace.enter(7723);

            // Stays null if the lookup fails. Otherwise the result equals
            // context.getPackageName(), since that same name is looked up.
            String packageName = null;
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                packageName = packageInfo.packageName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return packageName;
        } finally {
            MethodTrace.exit(7723);
        }
    }
}

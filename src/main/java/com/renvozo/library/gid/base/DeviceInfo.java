/*
 * Collects facts about the device and the running app, such as locale, time-zone offset, signing
 * certificate hash, version code and name, main-process check and 64-bit check. Package data comes
 * from PackageManager through loadPackageInfo. That call also stores package name, version code
 * and version name in the static PackageInfoCache, so later calls can skip it. The signature and
 * process name are cached by their own getters. No lock guards these fields.
 */
package com.renvozo.library.gid.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DeviceInfo {

    public static String[] getLanguageAndCountry() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // An empty language or country is reported as "Non", so callers always get two non-empty
        // strings.
        language = TextUtils.isEmpty(language) ? "Non" : language;
        country = TextUtils.isEmpty(country) ? "Non" : country;
        return new String[]{language, country};
    }

    /**
     * Every lookup is routed through here so its result fills PackageInfoCache. Any exception,
     * including an unknown package, gives null and leaves the cache as it was.
     */
    private static PackageInfo loadPackageInfo(@NonNull Context context, final int flags) {
        try {
            final PackageManager manager = context.getPackageManager();
            final String packageName = context.getPackageName();
            PackageInfo info = manager.getPackageInfo(packageName, flags);
            PackageInfoCache.cache(info);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets the signature of an application.
     *
     * @param context The context to use.
     * @return signature of the application signing.
     */
    public static String getSignature(Context context) {
        // The hash of the first signature is cached only when it is non-empty. A failed lookup
        // returns null and is tried again on the next call.
        if (!TextUtils.isEmpty(PackageInfoCache.signature)) {
            return PackageInfoCache.signature;
        }
        PackageInfo info = loadPackageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null) {
            return null;
        }
        Signature[] sigs = info.signatures;
        if (sigs == null || sigs.length < 1) {
            return null;
        }
        String result = DigestUtil.hashBytesToHex(sigs[0].toByteArray());
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        PackageInfoCache.signature = result;
        return result;
    }

    public static String getTimeZoneOffset() {
        final TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            final int offset = tz.getRawOffset();
            // The raw offset leaves daylight saving out, and the conversion truncates toward zero.
            // For example, -12600000 ms (-3.5 h) becomes -3, which is printed as "GMT-3".
            int value = (int) TimeUnit.HOURS.convert(offset, TimeUnit.MILLISECONDS);
            char signal = '+';
            if (value < 0) {
                signal = '-';
                value = 0 - value;
            }
            return "GMT" + signal + value;
        }
        return null;
    }

    /**
     * Gets the {@link android.content.pm.PackageInfo#versionCode} field of an application.
     *
     * @param context The context to use.
     * @return The version code of the application.
     */
    public static int getVersionCode(@NonNull Context context) {
        // A cached 0 counts as not loaded, so an app whose version code is 0 queries
        // PackageManager on every call.
        if (PackageInfoCache.versionCode == 0) {
            loadPackageInfo(context, 0);
        }
        return PackageInfoCache.versionCode;
    }

    /**
     * Gets the {@link android.content.pm.PackageInfo#versionName} field of an application.
     *
     * @param context The context to use.
     * @return The version name of the application.
     */
    public static String getVersionName(@NonNull Context context) {
        if (TextUtils.isEmpty(PackageInfoCache.versionName)) {
            loadPackageInfo(context, 0);
        }
        return PackageInfoCache.versionName;
    }

    /**
     * 判断是否在主进程里面
     */
    public static boolean isMainProcess(@NonNull Context apContext) {
        // This relies on Android's default naming, where an app's main process is named after its
        // package. The process name is looked up by matching this pid among the running processes.
        if (TextUtils.isEmpty(PackageInfoCache.processName)) {
            ActivityManager am = ((ActivityManager) apContext.getSystemService(Context.ACTIVITY_SERVICE));
            if (am == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList == null) {
                return false;
            }
            // If no running process has this pid, the name stays empty. The comparison below then
            // uses that empty name, and the lookup is tried again next call.
            int myPid = android.os.Process.myPid();//获取进程id
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if (info.pid == myPid) {
                    PackageInfoCache.processName = info.processName;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(PackageInfoCache.packageName)) {
            PackageInfoCache.packageName = apContext.getPackageName();
        }
        return StringUtils.isEqual(PackageInfoCache.packageName, PackageInfoCache.processName);
    }

    /**
     * This returns a Boolean so that null can mean unknown. On API 23 and above the platform
     * answer is used, and an exception from either branch gives null.
     */
    public static Boolean is64Bit(@Nullable Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return android.os.Process.is64Bit();
            } else {
                return is64BitRuntime(context);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static boolean is64BitRuntime(@Nullable Context context) {
        boolean is64Bit = true;
        try {
            ClassLoader classLoader = context.getApplicationContext().getClassLoader();
            Method findLibrary = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            Object invoke = findLibrary.invoke(classLoader, "art");
            // This is true only when the class loader resolves the "art" library to a String path
            // containing "lib64". Any other return value gives false without trying the ABI
            // fallback below.
            return !(!(invoke instanceof String) || !((String) invoke).contains("lib64")) && is64Bit;
        } catch (Exception ignored) {
            // Reached when the reflective call throws, for example when context is null. Then any
            // supported ABI containing "arm64" counts as 64-bit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] abiList = Build.SUPPORTED_ABIS;
                for (String s : abiList) {
                    if (s != null && s.contains("arm64")) {
                        return true;
                    }
                }
            } else {
                return Build.CPU_ABI.contains("arm64");
            }
        }
        return false;
    }

    private static class PackageInfoCache {
        static String packageName;

        static String processName;

        static int versionCode;

        static String versionName;

        static String signature;

        static void cache(PackageInfo info) {
            if (info == null) {
                return;
            }
            packageName = info.packageName;
            versionCode = info.versionCode;
            versionName = info.versionName;
        }
    }
}

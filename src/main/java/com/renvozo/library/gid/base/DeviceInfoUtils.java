/*
 * Collects device, hardware, battery, display and network facts for an identifier or statistics
 * layer, as static helpers grouped in nested final classes inside an interface. The identifier
 * readers in DeviceUtil first ask the GidContext singleton whether a privacy switch allows the
 * value, then check a runtime permission, then query a system service, and fall back to a
 * caller-supplied default at each failing step. The CPU, memory and storage helpers read /proc and
 * /sys files or StatFs behind a WRITE_EXTERNAL_STORAGE check and return fixed Chinese placeholder
 * labels when they cannot. BatteryUtil keeps the only mutable state here, a cached battery
 * broadcast shared by its getters. Most methods catch exceptions and return a fallback rather than
 * throwing.
 */
package com.renvozo.library.gid.base;

import com.renvozo.library.statistics.core.utils.IoUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvozo.library.gid.base.permission.PermissionUtils;
import com.renvozo.library.gid.base.storage.StorageKey;
import com.renvozo.library.gid.base.storage.StorageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.UUID;

/**
 * 设备信息
 */
public interface DeviceInfoUtils {

    /**
     * Device identifier readers; all but getPseudoImei and isRooted take a Context and most return
     * a fallback instead of null when a value is blocked, missing or empty.
     */
    final class DeviceUtil {
        /**
         * 获取安卓系统id
         */
        public static String getAndroidId(Context context, String defaultValue) {
            // A missing GidContext instance is treated the same as a disabled privacy switch, so
            // the caller's defaultValue comes back without touching Settings.
            GidContext gidContext = GidContext.getInstance();
            if (gidContext == null
                    || !gidContext.isPrivacyControlEnabled(PrivacyControl.C_ANDROID_ID)) {
                return defaultValue;
            }
            String androidId = null;
            // A lookup failure is only printed; androidId stays null and falls through to the
            // empty check below, which turns it into defaultValue.
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        "android_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both null and "" map to defaultValue, so a caller passing null as the default can
            // still receive null.
            if (androidId == null || androidId.length() == 0) {
                return defaultValue;
            }
            return androidId;
        }

        /**
         * 获取或创建guuid
         */
        public static String getGuuid(Context context, String defaultValue) {
            // Passes createNew = false, so a stored id is reused and a new one is made only when
            // nothing non-empty is stored yet.
            return getOrCreateGuuid(context, defaultValue, false);
        }

        /**
         * 获取或者生成guuid
         *
         * @param createNew 是否生成新的id，优先级高于是否已经存在id
         */
        public static String getOrCreateGuuid(Context context, String defaultValue,
                boolean createNew) {

            // Unlike the other identifier readers there is no privacy-switch check here; only the
            // GidContext instance must exist.
            GidContext gidContext = GidContext.getInstance();
            if (gidContext == null) {
                return defaultValue;
            }
            String guuid;
            try {
                StorageManager trackerLoader = gidContext.getTrackerLoader();
                StorageKey key = StorageKey.DEVICE_G_UUID;
                // The stored value is cast to String; a value of another type throws
                // ClassCastException, which the catch below turns into defaultValue.
                guuid = (String) trackerLoader.getValue(key);
                // createNew takes priority: when true the stored id is replaced even if one
                // exists; otherwise a null or empty stored value also triggers generation.
                if (createNew || TextUtils.isEmpty(guuid)) {
                    guuid = UUID.randomUUID().toString();
                    LogUtil.logDebug("DeviceUtil", "guuid ->" + guuid);
                    // The new id is persisted before it is returned so later getGuuid calls see
                    // the same value; if putValue throws, the generated id is dropped and
                    // defaultValue is returned instead.
                    gidContext.getTrackerLoader().putValue(key, guuid);
                }
            } catch (Exception e) {
                return defaultValue;
            }
            return guuid;
        }

        /**
         * 获取设备硬件序列号
         */
        @SuppressLint({"MissingPermission", "HardwareIds"})
        public static String getSerialNumber(Context context) {
            // Return conventions differ from the other readers: null when the privacy switch is
            // off, no GidContext exists or an exception occurs, "" when READ_PHONE_STATE is not
            // granted, otherwise the platform serial.
            GidContext gidContext = GidContext.getInstance();
            if (gidContext == null
                    || !gidContext.isPrivacyControlEnabled(
                    PrivacyControl.C_HARDWARE_SERIAL_NUMBER)) {
                return null;
            }
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                    return "";
                }
                // From O onward Build.getSerial() is a call that needs the phone-state permission
                // checked above; older releases expose the static Build.SERIAL field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return Build.getSerial();
                } else {
                    return Build.SERIAL;
                }
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * 获取iccid
         */
        @SuppressLint("MissingPermission")
        public static String getIccid(Context context, String defaultValue) {
            // Reads the SIM serial number (ICCID) through TelephonyManager, gated by the ICCID
            // privacy switch and READ_PHONE_STATE.
            GidContext gidContext = GidContext.getInstance();
            if (gidContext == null
                    || !gidContext.isPrivacyControlEnabled(PrivacyControl.C_ICCID)) {
                return defaultValue;
            }
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                    return defaultValue;
                }
                TelephonyManager tm =
                        (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                // getSystemService may return null on devices without telephony, so this guard
                // keeps the call below from failing.
                if (tm == null) {
                    return defaultValue;
                }
                String iccid = tm.getSimSerialNumber();
                // An empty serial is treated like a missing one and mapped to defaultValue.
                if (iccid != null && iccid.length() != 0) {
                    return iccid;
                } else {
                    return defaultValue;
                }
            } catch (Exception e) {
                return defaultValue;
            }
        }

        /**
         * 获取imei
         */
        @SuppressLint("MissingPermission")
        public static String getImei(Context context, String defaultValue) {
            GidContext gidContext = GidContext.getInstance();
            if (gidContext == null
                    || !gidContext.isPrivacyControlEnabled(PrivacyControl.C_IMEI)) {
                return defaultValue;
            }
            // Android Q 及以上不获取设备 IMEI
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The cut-off is checked before the permission so devices on Q or later never
                // query the telephony service here.
                return defaultValue;
            }
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                    return defaultValue;
                }
                // This manager is not null-checked; a null result makes the next call throw
                // NullPointerException, which the catch turns into defaultValue.
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String imei = null;
                // On O and later getImei() is tried first and getMeid() is the fallback when it is
                // empty; older releases use getDeviceId().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = telephonyManager.getImei();
                    if (imei == null || imei.length() == 0) {
                        imei = telephonyManager.getMeid();
                    }
                } else {
                    imei = telephonyManager.getDeviceId();
                }
                // Covers every branch above: whichever call produced null or "" yields
                // defaultValue.
                if (imei == null || imei.length() == 0) {
                    return defaultValue;
                }
                return imei;
            } catch (Exception e) {
                return defaultValue;
            }
        }

        /**
         * 获取imsi
         */
        @SuppressLint("MissingPermission")
        public static String getImsi(Context context, String defaultValue) {
            // Reads the subscriber id (IMSI) with the same privacy-switch, permission and
            // null-manager fallbacks as getIccid.
            GidContext gidContext = GidContext.getInstance();
            if (gidContext == null
                    || !gidContext.isPrivacyControlEnabled(PrivacyControl.C_IMSI)) {
                return defaultValue;
            }
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                    return defaultValue;
                }
                TelephonyManager manager =
                        (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                if (manager == null) {
                    return defaultValue;
                }
                // getSubscriberId can return null without a SIM; that and "" both go to
                // defaultValue.
                String imsi = manager.getSubscriberId();
                if (imsi != null && imsi.length() != 0) {
                    return imsi;
                } else {
                    return defaultValue;
                }
            } catch (Exception e) {
                return defaultValue;
            }
        }

        /**
         * 获取伪造的IMEI
         */
        public static String getPseudoImei() {
            // Builds a 15-character string: the prefix "35" followed by thirteen digits, each the
            // last digit of a Build field's length; for example a 3-character BOARD gives 3 and a
            // 12-character MANUFACTURER gives 2. It depends only on those lengths, so it is stable
            // across calls on one build and needs no permission or privacy check.
            return "35" +
                    Build.BOARD.length() % 10 +
                    Build.BRAND.length() % 10 +
                    Build.CPU_ABI.length() % 10 +
                    Build.DEVICE.length() % 10 +
                    Build.DISPLAY.length() % 10 +
                    Build.HOST.length() % 10 +
                    Build.ID.length() % 10 +
                    Build.MANUFACTURER.length() % 10 +
                    Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 +
                    Build.TAGS.length() % 10 +
                    Build.TYPE.length() % 10 +
                    Build.USER.length() % 10;
        }

        /**
         * 判断手机是否ROOT
         *
         * @return true为手机被ROOT
         */
        public static boolean isRooted(Context context) {
            // Returns false without WRITE_EXTERNAL_STORAGE whatever files exist; with it, true
            // when either su path exists.
            boolean root = false;
            if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return root;
            }
            File oldSu = new File("/system/bin/su");
            File newSu = new File("/system/xbin/su");

            // Only existence is tested; the files are not opened or executed.
            if (oldSu.exists() || newSu.exists()) {
                root = true;
            }

            return root;
        }
    }

    /**
     * cpu相关信息工具类
     */
    final class CpuUtil {
        private CpuUtil() {

        }

        /* 设备cpu支持的abi */
        public static String getSupportedAbis() {
            // From Lollipop the platform list is used, ordered by preference; older builds get a
            // two-element array of CPU_ABI and CPU_ABI2, where the second can be empty.
            String[] supportedAbis;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportedAbis = Build.SUPPORTED_ABIS;

            } else {
                supportedAbis = new String[]{
                        Build.CPU_ABI,
                        Build.CPU_ABI2
                };

            }
            // Arrays.toString gives a bracketed, comma-separated string such as "[arm64-v8a,
            // armeabi-v7a]".
            return Arrays.toString(supportedAbis);
        }

        /**
         * kernel_max holds the highest possible CPU index, so getCpuCoreCount adds one to it.
         */
        private static final String KERNEL_MAX_PATH = "/sys/devices/system/cpu/kernel_max";

        private static final String CPUINFO_PATH = "/proc/cpuinfo";

        /**
         * Both frequency files belong to cpu0 only and hold a value in kHz.
         */
        private static final String MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

        private static final String MIN_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";

        /**
         * Shared by both frequency getters; the pattern gives one decimal place plus the GHz
         * suffix, using DecimalFormat's default half-even rounding.
         */
        private static final DecimalFormat GHZ_FORMAT = new DecimalFormat("0.0GHz");

        /**
         * Returns cpu0's maximum frequency as text like "2.0GHz", or the "unknown frequency"
         * placeholder when the permission is missing, the file is absent or parsing fails.
         */
        public static String getMaxCpuFreq(Context context) {
            String result = "未知频率";
            InputStreamReader ir = null;
            BufferedReader br = null;
            try {
                // The sysfs read is skipped without WRITE_EXTERNAL_STORAGE, so the placeholder is
                // returned straight away.
                if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return result;
                }
                File maxFreqFile = new File(MAX_FREQ_PATH);

                if (maxFreqFile.exists()) {
                    ir = new InputStreamReader(new FileInputStream(maxFreqFile), "UTF-8");
                    br = new BufferedReader(ir);
                    // An empty file makes readLine return null and Long.parseLong throw
                    // NumberFormatException, which the catch handles, leaving the placeholder.
                    long maxFreq = Long.parseLong(br.readLine());
                    // kHz divided by 1,000,000 gives GHz: 2016000 becomes 2.016 and formats as
                    // "2.0GHz".
                    result = GHZ_FORMAT.format(maxFreq / 1000000.0f);
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the BufferedReader also closes the wrapped InputStreamReader and file
                // stream, so ir needs no separate close.
                IoUtils.closeQuietly(br);
            }
            return result;
        }

        /**
         * Same flow as getMaxCpuFreq on the minimum-frequency file, except the result falls
         * through to the final return instead of returning inside the try.
         */
        public static String getMinCpuFreq(Context context) {
            String result = "未知频率";
            InputStreamReader ir = null;
            BufferedReader br = null;
            try {
                if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return result;
                }
                File minFreqFile = new File(MIN_FREQ_PATH);

                if (minFreqFile.exists()) {
                    ir = new InputStreamReader(new FileInputStream(minFreqFile), "UTF-8");
                    br = new BufferedReader(ir);
                    long minFreq = Long.parseLong(br.readLine());
                    result = GHZ_FORMAT.format(minFreq / 1000000.0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(br);
            }

            return result;
        }

        /**
         * Turns the highest CPU index into a count with the "核" (cores) suffix, or the "unknown
         * count" placeholder on any failure.
         */
        public static String getCpuCoreCount(Context context) {
            String result = "未知数目";
            InputStreamReader ir = null;
            BufferedReader br = null;
            try {
                if (!PermissionUtils.hasPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return result;
                }
                File kernelMaxFile = new File(KERNEL_MAX_PATH);

                if (kernelMaxFile.exists()) {
                    ir = new InputStreamReader(new FileInputStream(kernelMaxFile), "UTF-8");
                    br = new BufferedReader(ir);
                    int kernelMax = Integer.parseInt(br.readLine());
                    // A file containing "7" yields "8核"; non-numeric content throws and is caught,
                    // keeping the placeholder.
                    result = (kernelMax + 1) + "核";
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(br);
            }

            return result;
        }

        /**
         * Picks a hardware name in this order: the first non-empty "Hardware" value in
         * /proc/cpuinfo, then Build.BOARD, then the value part of the first cpuinfo line, then the
         * "unknown model" placeholder.
         */
        public static String getDeviceModel(Context context) {
            String cpuInfo = null;
            InputStreamReader ir = null;
            BufferedReader br = null;
            String result = "未知型号";
            try {
                // Without the permission, /proc/cpuinfo is not read; Build.BOARD is used if
                // non-empty, otherwise the placeholder.
                if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String board = Build.BOARD;
                    if (board == null || board.length() <= 0) {
                        return result;
                    } else {
                        return Build.BOARD;
                    }
                }
                File cpuInfoFile = new File(CPUINFO_PATH);
                if (cpuInfoFile.exists()) {
                    ir = new InputStreamReader(new FileInputStream(cpuInfoFile), "UTF-8");
                    br = new BufferedReader(ir);
                    String line;
                    String hardWare = null;
                    while ((line = br.readLine()) != null) {
                        // The first line is remembered as the last-resort fallback used after the
                        // loop.
                        if (cpuInfo == null) {
                            cpuInfo = line;
                        }
                        if (line.startsWith("Hardware")) {
                            // Splitting on a colon plus whitespace with limit 2 keeps spaces in
                            // the value: "Hardware\t: abc xyz" gives "abc xyz". A Hardware line
                            // with no such separator throws ArrayIndexOutOfBoundsException, which
                            // the catch turns into the placeholder.
                            hardWare = line.split(":\\s+", 2)[1];
                        }
                        // The first non-empty Hardware value ends the scan; later lines are not
                        // read.
                        if (hardWare != null && hardWare.length() > 0) {
                            return hardWare;
                        }
                    }
                    // Reached when no Hardware line had a value; Build.BOARD is preferred over the
                    // first cpuinfo line.
                    String board = Build.BOARD;
                    if (board == null || board.length() <= 0) {
                        if (cpuInfo == null || cpuInfo.length() <= 0) {
                            return result;
                        } else {
                            // The first line's value part is returned, e.g. "Processor\t: X" gives
                            // "X".
                            return cpuInfo.split(":\\s+", 2)[1];
                        }
                    } else {
                        return Build.BOARD;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(br);
            }
            // Reached only when /proc/cpuinfo is missing or an exception was caught.
            return result;
        }
    }

    /**
     * 硬盘空间工具类
     */
    final class StorageUtil {
        /**
         * Memory figures come from the kernel's meminfo file, read as text.
         */
        private static final String MEMINFO_PATH = "/proc/meminfo";

        private StorageUtil() {

        }

        /**
         * Returns a two-element array filled from the first two lines of /proc/meminfo, which on
         * standard Linux kernels are MemTotal and MemFree; a slot keeps the "unknown size"
         * placeholder when its line is missing.
         */
        public static String[] getMemoryInfo(Context context) {
            String[] data = {"未知大小", "未知大小"};
            InputStreamReader ir = null;
            BufferedReader br = null;
            try {
                if (!PermissionUtils.hasPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return data;
                }
                File meminfoFile = new File(MEMINFO_PATH);
                if (meminfoFile.exists()) {
                    ir = new InputStreamReader(new FileInputStream(meminfoFile), "UTF-8");
                    br = new BufferedReader(ir);
                    String line = br.readLine();
                    if (line != null) {
                        // Only the text after the colon is kept, unit included: "MemTotal:
                        // 3768284 kB" becomes "3768284 kB".
                        data[0] = line.split(":\\s+", 2)[1];
                    }
                    String line2 = br.readLine();
                    if (line2 != null) {
                        data[1] = line2.split(":\\s+", 2)[1];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the reader by hand here instead of through IoUtils; a close failure is
                // only printed and the data already read is still returned.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return data;
        }

        /**
         * Returns {total, available} for the data partition as decimal strings in KiB; both
         * storage permissions must be granted, otherwise the placeholders are returned.
         */
        public static String[] getInternalStorageInfo(Context context) {
            String[] data = {"未知大小", "未知大小"};
            if (!PermissionUtils.hasPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return data;
            }
            if (!PermissionUtils.hasPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return data;
            }
            try {
                File path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getAbsolutePath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                long availableBlocks = stat.getAvailableBlocks();
                // The block product is computed in long before dividing by 1024: 4096-byte blocks
                // times 1,000,000 blocks is 4,096,000,000 bytes, giving "4000000".
                data[0] = totalBlocks * blockSize / 1024 + "";
                data[1] = availableBlocks * blockSize / 1024 + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        /**
         * Same as getInternalStorageInfo for primary external storage, with two more outcomes:
         * "没有SD卡" (no SD card) in both slots when it is not mounted, and "没有SD卡权限" (no SD card
         * permission) in both slots when StatFs or the state query throws.
         */
        public static String[] getExternalStorageInfo(Context context) {
            String[] data = {"未知大小", "未知大小"};
            if (!PermissionUtils.hasPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return data;
            }
            if (!PermissionUtils.hasPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return data;
            }
            try {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    File path = Environment.getExternalStorageDirectory();
                    StatFs stat = new StatFs(path.getAbsolutePath());
                    long blockSize = stat.getBlockSize();
                    long totalBlocks = stat.getBlockCount();
                    long availableBlocks = stat.getAvailableBlocks();
                    data[0] = totalBlocks * blockSize / 1024 + "";
                    data[1] = availableBlocks * blockSize / 1024 + "";
                } else {
                    data[0] = "没有SD卡";
                    data[1] = "没有SD卡";
                }
            } catch (Exception e) {
                e.printStackTrace();
                data[0] = "没有SD卡权限";
                data[1] = "没有SD卡权限";
            }

            return data;
        }
    }

    /**
     * 电池相关信息工具类
     */
    final class BatteryUtil {
        private BatteryUtil() {

        }

        /**
         * The percent pattern multiplies by 100 before formatting, so 0.57 becomes "57%".
         */
        private static final DecimalFormat PERCENT_FORMAT = new DecimalFormat("##0%");

        /**
         * Formats one decimal place for the temperature in degrees Celsius.
         */
        private static final DecimalFormat TEMPERATURE_FORMAT = new DecimalFormat("##0.0");

        // 缓存最后一次获取的电池信息及获取时间
        private static long lastQueryTime;

        /**
         * Cached battery broadcast shared by every getter in this class; it is written only by
         * getBatteryIntent and its receiver, and lastQueryTime records when it was last refreshed.
         */
        private static Intent lastBatteryIntent;

        /**
         * 获取最后一次的充电连接状态
         */
        public static int getPlugged(Context context) {
            // EXTRA_PLUGGED is 0 on battery and a non-zero power-source code when plugged in; -1
            // means no broadcast was available or the extra was missing.
            Intent intent = getBatteryIntent(context);
            if (intent == null) {
                return -1;
            }
            return intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        }

        /**
         * 电池健康状态
         *
         * @return 返回值, 如：状态良好, 电池过热
         */
        public static String getHealthStatus(Context context) {
            Intent intent = getBatteryIntent(context);
            if (intent == null) {
                return "未知状态";
            }
            // 电池健康值
            int status = intent.getIntExtra(BatteryManager.EXTRA_HEALTH,
                    BatteryManager.BATTERY_HEALTH_UNKNOWN);
            // Maps the platform health code to a Chinese label; unspecified failure and any
            // unlisted code share the "unknown status" label with BATTERY_HEALTH_UNKNOWN.
            switch (status) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    return "电池过冷";
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    return "电池没电";
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    return "状态良好";
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    return "电池过热";
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    return "电压过高";
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                default:
                    return "未知状态";
            }
        }

        /**
         * 电池电量百分比
         *
         * @return 手机电量百分比
         */
        public static String getBatteryLevel(Context context) {
            // Returns level divided by scale as a percentage string, or "unknown charge" when no
            // broadcast is available.
            Intent intent = getBatteryIntent(context);
            if (intent == null) {
                return "未知电量";
            }
            // 获取当前电量
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // 获取总电量
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The cast to float keeps the fraction: level 57 with scale 100 gives 0.57 and formats
            // as "57%".
            return PERCENT_FORMAT.format((float) level / scale);
        }

        /**
         * Returns the current battery broadcast, reusing the cached one for up to 10,000 ms; may
         * return null when registerReceiver yields no sticky broadcast.
         */
        @Nullable
        private static Intent getBatteryIntent(Context context) {
            // Refreshes when nothing is cached or the cache is older than 10 seconds; a null
            // result leaves lastBatteryIntent null, so the next call queries again instead of
            // waiting.
            if (lastBatteryIntent == null || System.currentTimeMillis() - lastQueryTime > 10000) {
                lastQueryTime = System.currentTimeMillis();
                IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // registerReceiver needs a receiver object; because ACTION_BATTERY_CHANGED is a
                // sticky broadcast, the call itself returns the latest battery intent, and
                // onReceive only updates the cache if a broadcast arrives before unregistering.
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        lastBatteryIntent = intent;
                    }
                };
                lastBatteryIntent = context.registerReceiver(receiver, batteryFilter);
                // Unregistering right away keeps this one-shot query from leaving a receiver
                // registered on the caller's context.
                context.unregisterReceiver(receiver);
                LogUtil.logDebugFormat("BatteryUtil", "getNowIntent:%s", lastBatteryIntent);
            }
            return lastBatteryIntent;
        }

        /**
         * 电池充电状态
         *
         * @return 手机电池充电状态
         */
        public static String getChargingStatus(Context context) {
            // Maps EXTRA_STATUS to a Chinese label, falling back to "unknown status" when no
            // broadcast is available.
            Intent intent = getBatteryIntent(context);
            if (intent == null) {
                return "未知状态";
            }
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                    BatteryManager.BATTERY_STATUS_UNKNOWN);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    return "充电状态";
                case BatteryManager.BATTERY_STATUS_FULL:
                    return "满电状态";
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    return "放电状态";
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                // "Not charging" is reported with the same unknown label rather than as its own
                // state.
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                default:
                    return "未知状态";
            }
        }

        /**
         * 电池温度
         *
         * @return 电池温度
         */
        public static String getTemperature(Context context) {
            Intent intent = getBatteryIntent(context);
            if (intent == null) {
                return "未知温度";
            }
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            // The extra is in tenths of a degree Celsius: 253 becomes 25.3 and formats as "25.3℃".
            return TEMPERATURE_FORMAT.format(temperature / 10.0f) + "℃";
        }

        /**
         * 手机电池电压
         *
         * @return 手机电池电压;
         */
        public static String getVoltage(Context context) {
            Intent intent = getBatteryIntent(context);
            if (intent == null) {
                return "未知电压";
            }
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            // The voltage extra is in millivolts and is appended unformatted, e.g. "4123mV".
            return voltage + "mV";
        }

        /**
         * 充电状态
         *
         * @return 是否处于充电状态
         */
        public static boolean isCharging(Context context) {
            Intent intent = getBatteryIntent(context);
            if (intent == null) {
                return false;
            }
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Only the charging status counts; a full battery on the charger returns false.
            return status == BatteryManager.BATTERY_STATUS_CHARGING;
        }
    }

    /**
     * 分辨率相关信息工具类
     */
    final class DisplayUtil {
        /**
         * 获取屏幕分辨率（高x宽）
         */
        @NonNull
        public static String getScreenResolution(Context context) {
            // "0x0" is the fallback for a null context, window service or display.
            if (context == null) {
                return "0x0";
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            if (wm == null) {
                return "0x0";
            }

            Display mDisplay = wm.getDefaultDisplay();
            if (mDisplay == null) {
                return "0x0";
            }

            DisplayMetrics metric = new DisplayMetrics();
            // getMetrics reports the area available to the app, which can be smaller than the
            // physical panel.
            mDisplay.getMetrics(metric);

            // Height comes before width, so a portrait 1080-wide, 2340-tall screen gives
            // "2340x1080".
            return metric.heightPixels + "x" + metric.widthPixels;
        }
    }

    /**
     * 网络信息获取工具类
     */
    final class NetworkUtil {
        /**
         * 网络情况
         */
        private static final String TYPE_WIFI = "WIFI";

        /**
         * These labels are the results getNetworkType can produce besides the caller's
         * defaultValue.
         */
        private static final String TYPE_2G = "2G";

        private static final String TYPE_3G = "3G";

        private static final String TYPE_4G = "4G";

        private static final String TYPE_NO_NETWORK = "NoNetwork";

        /**
         * 移动网络子类型
         */
        private static final int SUBTYPE_GPRS = 1;
        /**
         * The subtype numbers match the TelephonyManager NETWORK_TYPE_* values that
         * NetworkInfo.getSubtype() returns, so toNetworkGeneration can switch on them directly.
         */
        private static final int SUBTYPE_EDGE = 2;
        private static final int SUBTYPE_UMTS = 3;

        private static final int SUBTYPE_CDMA = 4;
        private static final int SUBTYPE_EVDO_0 = 5;
        private static final int SUBTYPE_EVDO_A = 6;

        private static final int SUBTYPE_1XRTT = 7;
        private static final int SUBTYPE_HSDPA = 8;
        private static final int SUBTYPE_HSUPA = 9;

        private static final int SUBTYPE_HSPA = 10;
        private static final int SUBTYPE_IDEN = 11;
        private static final int SUBTYPE_EVDO_B = 12;

        private static final int SUBTYPE_LTE = 13;
        private static final int SUBTYPE_EHRPD = 14;
        private static final int SUBTYPE_HSPAP = 15;

        /**
         * Returns the network operator name only when the SIM state is READY; any other state, a
         * missing permission or service, or an exception gives defaultValue.
         */
        public static String getOperatorName(Context context, String defaultValue) {
            try {
                if (!PermissionUtils.hasPermission(context,
                        Manifest.permission.READ_PHONE_STATE)) {
                    return defaultValue;
                }
                TelephonyManager tm =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    return defaultValue;
                }
                if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    String operatorName = tm.getNetworkOperatorName();
                    // Only null is replaced; an empty operator name is returned as it is.
                    return operatorName != null ? operatorName : defaultValue;
                }
            } catch (Exception ignored) {
            }
            return defaultValue;
        }

        /**
         * Returns the Wi-Fi IPv4 address as dotted text when GidContext exists, logging is enabled
         * and ACCESS_WIFI_STATE is granted; otherwise defaultValue.
         */
        public static String getWifiIpAddress(Context context, String defaultValue) {
            if (context == null) {
                return defaultValue;
            }
            try {
                GidContext gidContext = GidContext.getInstance();
                if (gidContext == null) {
                    return defaultValue;
                }
                if (!gidContext.isLogEnabled()) {
                    return defaultValue;
                }
                if (!PermissionUtils.hasPermission(context,
                        android.Manifest.permission.ACCESS_WIFI_STATE)) {
                    return defaultValue;
                }
                WifiManager wifi_service =
                        (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifi_service == null) {
                    return defaultValue;
                }
                WifiInfo wifiinfo = wifi_service.getConnectionInfo();
                if (wifiinfo == null) {
                    return defaultValue;
                }
                int ipAddress = wifiinfo.getIpAddress();
                // 0 is what getIpAddress reports when no address is assigned, so it maps to
                // defaultValue.
                if (ipAddress == 0) {
                    return defaultValue;
                }
                return (ipAddress & 0xFF) + "." +
                        ((ipAddress >> 8) & 0xFF) + "." +
                        ((ipAddress >> 16) & 0xFF) + "." +
                        (ipAddress >> 24 & 0xFF);
            } catch (Exception e) {
                return defaultValue;
            }
        }

        public static String getWifiMacAddress(Context context, String defaultValue) {
            if (context == null) {
                return defaultValue;
            }
            try {
                GidContext ctx = GidContext.getInstance();
                // The instance is not null-checked here; a null instance throws inside the try and
                // the catch turns it into defaultValue.
                if (!ctx.isLogEnabled()) {
                    return defaultValue;
                }
                if (!PermissionUtils.hasPermission(context,
                        android.Manifest.permission.ACCESS_WIFI_STATE)) {
                    return defaultValue;
                }
                WifiManager wifiManager =
                        (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    return defaultValue;
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    return defaultValue;
                }
                // The MAC string comes straight from WifiInfo; only null is replaced by
                // defaultValue.
                String macAddress = wifiInfo.getMacAddress();
                return macAddress != null ? macAddress : defaultValue;
            } catch (Exception ignored) {
            }
            return defaultValue;
        }

        /**
         * Groups mobile subtypes into generations: 13 (LTE) gives "4G", 8 (HSDPA) gives "3G", 2
         * (EDGE) gives "2G", and any subtype not listed, such as values above 15, gives the
         * caller's defaultValue.
         */
        private static String toNetworkGeneration(int subtype, String defaultValue) {
            switch (subtype) {
                case SUBTYPE_GPRS:
                case SUBTYPE_EDGE:
                case SUBTYPE_CDMA:
                case SUBTYPE_1XRTT:
                case SUBTYPE_IDEN: {
                    return TYPE_2G;
                }
                case SUBTYPE_UMTS:
                case SUBTYPE_EVDO_0:
                case SUBTYPE_EVDO_A:
                case SUBTYPE_HSDPA:
                case SUBTYPE_HSUPA:
                case SUBTYPE_HSPA:
                case SUBTYPE_EVDO_B:
                case SUBTYPE_EHRPD:
                case SUBTYPE_HSPAP: {
                    return TYPE_3G;
                }
                case SUBTYPE_LTE: {
                    return TYPE_4G;
                }
                default: {
                    return defaultValue;
                }
            }
        }

        /**
         * Needs both ACCESS_NETWORK_STATE and INTERNET; returns "WIFI", a mobile generation,
         * "NoNetwork", or defaultValue when a permission or the service is missing, the type is
         * unknown, or an exception occurs.
         */
        public static String getNetworkType(Context context, String defaultValue) {
            if (context == null) {
                return defaultValue;
            }
            try {
                if (!PermissionUtils.hasPermission(context,
                        Manifest.permission.ACCESS_NETWORK_STATE)) {

                    return defaultValue;
                }

                if (!PermissionUtils.hasPermission(context,
                        Manifest.permission.INTERNET)) {
                    return defaultValue;
                }

                ConnectivityManager manager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager == null) {
                    return defaultValue;
                }
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                // A missing or disconnected active network gives "NoNetwork", which differs from
                // defaultValue so callers can tell "offline" from "could not check".
                if (activeNetwork == null || !activeNetwork.isConnected()) {
                    return TYPE_NO_NETWORK;
                }
                final int type = activeNetwork.getType();
                switch (type) {
                    case ConnectivityManager.TYPE_WIFI:
                        return TYPE_WIFI;
                    case ConnectivityManager.TYPE_MOBILE: {
                        final int subType = activeNetwork.getSubtype();
                        return toNetworkGeneration(subType, defaultValue);
                    }
                    // Active networks of other types, such as Ethernet or Bluetooth, fall back to
                    // defaultValue.
                    default:
                        return defaultValue;
                }
            } catch (Exception e) {
                return defaultValue;
            }
        }

        /**
         * 判断网络是否为移动网络
         *
         * @return 如果移动网络连接，返回true
         */
        public static boolean isMobileConnected(Context context) {
            // Checks the mobile network entry directly, so it reports a connected mobile link even
            // when Wi-Fi is the active network; false on a null context, a missing permission or
            // service, or any exception.
            if (context == null) {
                return false;
            }
            try {
                if (!PermissionUtils.hasPermission(context,
                        Manifest.permission.ACCESS_NETWORK_STATE)) {

                    return false;
                }

                if (!PermissionUtils.hasPermission(context,
                        Manifest.permission.INTERNET)) {
                    return false;
                }

                ConnectivityManager connectivity =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity == null) {
                    return false;
                }
                NetworkInfo mobNetInfo = connectivity
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobNetInfo == null) {
                    return false;
                }
                return mobNetInfo.isConnected();
            } catch (Exception ignored) {
            }
            return false;
        }

        /**
         * 检查网络是否处于连接中
         */
        public static boolean isActiveNetworkConnected(Context context) {
            // True only when some active network exists and reports connected, whatever its type.
            if (context == null) {
                return false;
            }
            try {
                if (!PermissionUtils.hasPermission(context,
                        Manifest.permission.ACCESS_NETWORK_STATE)) {

                    return false;
                }

                if (!PermissionUtils.hasPermission(context,
                        Manifest.permission.INTERNET)) {
                    return false;
                }

                ConnectivityManager manager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager == null) {
                    return false;
                }
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork == null) {
                    return false;
                }
                return activeNetwork.isConnected();
            } catch (Exception ignored) {
            }
            return false;
        }

        /**
         * 判断网络是否为WiFi网络
         *
         * @return 如果WiFi网络连接，返回true
         */
        public static boolean isWifiConnected(Context context) {
            // Same checks as isMobileConnected, applied to the Wi-Fi network entry.
            if (context == null) {
                return false;
            }
            try {
                if (!PermissionUtils.hasPermission(context,
                        Manifest.permission.ACCESS_NETWORK_STATE)) {

                    return false;
                }

                if (!PermissionUtils.hasPermission(context,
                        Manifest.permission.INTERNET)) {
                    return false;
                }

                ConnectivityManager connectivity =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity == null) {
                    return false;
                }
                NetworkInfo wifiNetInfo = connectivity
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetInfo == null) {
                    return false;
                }
                return wifiNetInfo.isConnected();
            } catch (Exception ignored) {
            }
            return false;
        }
    }
}

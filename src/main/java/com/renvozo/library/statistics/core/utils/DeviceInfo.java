/*
 * Collects device facts for the statistics library as ready-to-show strings, booleans or small
 * string arrays. It covers CPU, identifiers, memory and storage, battery, network and screen size.
 * Each nested class is a stateless helper that reads from Build fields, Android system services,
 * files under /proc and /sys, or the sticky battery broadcast. Most methods first check a
 * permission through PermissionUtils, catch exceptions, and return a fallback string or the
 * caller's default instead of failing. The only shared state is BatteryUtil's cached battery
 * intent and its timestamp, which several battery getters reuse for up to ten seconds.
 */
package com.renvozo.library.statistics.core.utils;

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

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.permission.PermissionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Classes nested in an interface are implicitly public and static, so callers reach them as
 * DeviceInfo.CpuUtil and so on without creating a DeviceInfo.
 */
public interface DeviceInfo {
    /**
     * CPU facts come from Build constants or from single-line kernel files. Each file reader
     * returns its fallback string when permission is missing, the file does not exist, or parsing
     * throws.
     */
    final class CpuUtil {
        private static final String KERNEL_MAX_PATH = "/sys/devices/system/cpu/kernel_max";
        private static final String CPU_INFO_PATH = "/proc/cpuinfo";
        private static final String MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
        private static final String MIN_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";

        private CpuUtil() {
        }

        /**
         * 获取支持的ABI
         *
         * @return ABI
         */
        public static String getSupportedAbis() {
            // Held as Object and cast back at the return, so both branches must store a String
            // array or the cast at the return fails.
            Object cpuAbis = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later, the full ABI list in preference order replaces the older
                // pair of fields.
                cpuAbis = Build.SUPPORTED_ABIS;
            } else {
                cpuAbis = new String[]{
                        Build.CPU_ABI, Build.CPU_ABI2
                };
            }
            // Produces a bracketed, comma-separated list such as "[arm64-v8a, armeabi-v7a]". On
            // older devices the second entry can be an empty string when no secondary ABI exists.
            return Arrays.toString((String[]) cpuAbis);
        }

        /**
         * 获取最大CPU频率
         *
         * @return 最大CPU频率
         */
        public static String getMaxCpuFreq(Context context) {
            // The fallback is returned unchanged on every early exit and on any exception, so
            // callers always receive a non-null string.
            String result = "未知频率";
            BufferedReader reader = null;
            try {
                // The sysfs read is gated on the storage-write permission. Without it, the
                // fallback is returned even though the file itself is world-readable on many
                // devices.
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return result;
                }
                final File file = new File(MAX_FREQ_PATH);
                if (!file.exists()) {
                    return result;
                }
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                // The file holds one integer in kHz. A missing line makes readLine return null,
                // and the resulting parse exception lands in the catch and keeps the fallback.
                long freq = Long.parseLong(reader.readLine());
                @SuppressLint("DefaultLocale")
                final DecimalFormat df = new DecimalFormat("0.0GHz");
                // Dividing kHz by 1,000,000 yields GHz. For example, 2016000 becomes 2.016 and
                // formats as "2.0GHz", with one decimal place kept by the pattern.
                result = df.format((float) freq / (float) 1000000);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early returns, while the reader may still be
                // null; IoUtils.close is relied on to accept that.
                IoUtils.close(reader);
            }
            return result;
        }

        /**
         * 获取最小CPU频率
         *
         * @return 最小CPU频率
         */
        public static String getMinCpuFreq(Context context) {
            // Same flow as getMaxCpuFreq, but it reads the minimum frequency file of cpu0.
            String result = "未知频率";
            BufferedReader reader = null;
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return result;
                }
                final File file = new File(MIN_FREQ_PATH);
                if (!file.exists()) {
                    return result;
                }
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                long freq = Long.parseLong(reader.readLine());
                @SuppressLint("DefaultLocale") final DecimalFormat df = new DecimalFormat("0.0GHz");
                // For example, 300000 kHz becomes 0.3 and formats as "0.3GHz". The leading 0 in
                // the pattern keeps a digit before the point.
                result = df.format((float) freq / (float) 1000000);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.close(reader);
            }
            return result;
        }

        /**
         * 获取核心数
         *
         * @return 核心数
         */
        public static String getCoreCount(Context context) {
            // The count is derived from the kernel's highest possible CPU index, not from the
            // number of CPUs currently online.
            String result = "未知数目";
            BufferedReader reader = null;
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return result;
                }
                final File file = new File(KERNEL_MAX_PATH);
                if (!file.exists()) {
                    return result;
                }
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                // kernel_max is zero-based. A value of 7 means indices 0 through 7, so 8 cores are
                // reported followed by the suffix character.
                int i = Integer.parseInt(reader.readLine());
                result = (i + 1) + "核";
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.close(reader);
            }
            return result;
        }

        /**
         * 获取CPU型号
         *
         * @return CPU型号
         */
        public static String getCpuModel(Context context) {
            // Resolution order is the Hardware line of /proc/cpuinfo, then Build.BOARD, then the
            // value part of the file's first line, and finally the fallback string.
            String result = "未知型号";
            BufferedReader br = null;
            try {
                // Without permission the file is not read at all. Build.BOARD is used if it is
                // non-empty, otherwise the fallback is returned.
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String board = Build.BOARD;
                    return board != null && board.length() > 0 ? Build.BOARD : result;
                }
                File file = new File(CPU_INFO_PATH);
                if (!file.exists()) {
                    return result;
                }
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String line;
                // Remembers the first line of cpuinfo so its value can serve as a last resort when
                // neither a Hardware line nor a board name exists.
                String name = null;
                String processor = null;
                while ((line = br.readLine()) != null) {
                    if (name == null) {
                        name = line;
                    }
                    if (line.startsWith("Hardware")) {
                        // Splitting with a limit of 2 keeps any further colons inside the value. A
                        // Hardware line with no colon followed by whitespace has no index 1, and
                        // the exception lands in the catch.
                        processor = line.split(":\\s+", 2)[1];
                    }
                    // Stops at the first Hardware line that has a non-empty value, so later lines
                    // are never read.
                    if (processor != null && processor.length() > 0) {
                        result = processor;
                        break;
                    }
                }
                if (processor == null || processor.length() == 0) {
                    String board = Build.BOARD;
                    if (board != null && board.length() > 0) {
                        result = Build.BOARD;
                    } else if (name != null && name.length() > 0) {
                        // Takes the text after the first colon of the first line. If that line has
                        // no such separator, the exception keeps the fallback.
                        result = name.split(":\\s+", 2)[1];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.close(br);
            }
            return result;
        }
    }

    /**
     * Identifier getters. Each takes a caller-supplied default that is returned when permission is
     * missing, the service is unavailable, or the platform returns null.
     */
    final class DeviceUtil {
        /**
         * 获取ANDROID_ID
         *
         * @param defaultValue 获取不到时的默认值
         * @return ANDROID_ID
         */
        public static String getAndroidId(Context context, String defaultValue) {
            // Stays null if the settings lookup throws, which makes the empty check below choose
            // the default.
            String id = null;
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty string is treated like null, so the default also covers devices that report
            // no ID.
            return !TextUtils.isEmpty(id) ? id : defaultValue;
        }

        /**
         * 获取序列号
         *
         * @return 序列号
         */
        @SuppressLint({"MissingPermission", "HardwareIds"})
        public static String getSerial(Context context) {
            // From Android O on, the serial needs READ_PHONE_STATE and an empty string stands for
            // "not available". Below O the Build field is returned directly, without a permission
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                    try {
                        return Build.getSerial();
                    } catch (SecurityException e) {
                        // The permission check can pass and the call can still throw a
                        // SecurityException. Catching it keeps the empty-string contract.
                        return "";
                    }
                } else {
                    return "";
                }
            } else {
                return Build.SERIAL;
            }
        }

        /**
         * 获取SIM卡序列号
         *
         * @param defaultValue 默认值
         * @return SIM卡序列号
         */
        public static String getSimSerial(Context context, String defaultValue) {
            // Returns the SIM serial number, or defaultValue when permission is missing, there is
            // no telephony service, the number is null, or the call throws.
            String result = defaultValue;
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                    return result;
                }
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    return result;
                }
                // Only a null result falls back to the default. An empty string from the platform
                // is passed through unchanged.
                String simSerial = tm.getSimSerialNumber();
                if (simSerial != null) {
                    result = simSerial;
                }
            } catch (Exception ignored) {
            }
            return result;
        }

        /**
         * 获取设备ID
         *
         * @param defaultValue 默认值
         * @return IMEI
         */
        public static String getImei(Context context, String defaultValue) {
            // Reads the device ID from TelephonyManager without a null check on the manager. A
            // missing service therefore throws inside the try and the default is returned.
            String result = defaultValue;
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                    return result;
                }
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                if (imei != null) {
                    result = imei;
                }
            } catch (Exception ignored) {
            }
            return result;
        }

        /**
         * 获取设备ID
         *
         * @param defaultValue 默认值
         * @return IMEI
         */
        public static String getDeviceId2(Context context, String defaultValue) {
            // Takes the same path as getImei and returns the same TelephonyManager device ID, with
            // the same fallback rules.
            String result = defaultValue;
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                    return result;
                }
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm.getDeviceId();
                if (deviceId != null) {
                    result = deviceId;
                }
            } catch (Exception ignored) {

            }
            return result;

        }

        /**
         * 获取IMSI
         *
         * @param defaultValue 默认值
         * @return IMSI
         */
        public static String getImsi(Context context, String defaultValue) {
            // Reads the subscriber ID (IMSI). It returns defaultValue when permission is missing,
            // the manager is null, the value is null, or the call throws.
            String result = defaultValue;
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                    return result;
                }
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    return result;
                }
                String imsi = tm.getSubscriberId();
                if (imsi != null) {
                    result = imsi;
                }
            } catch (Exception ignored) {
            }
            return result;
        }

        /**
         * 伪装设备ID
         *
         * @return 设备ID
         */
        public static String getPseudoDeviceId() {
            //noinspection StringBufferReplaceableByString
            StringBuilder sb = new StringBuilder();
            // The result has two fixed leading digits plus thirteen single digits, 15 characters
            // in all. Each digit is the length of one Build string modulo 10; for example, a BOARD
            // of length 12 contributes 2.
            sb.append("35");
            // The field order fixes the digit positions, so reordering or adding fields changes
            // every ID already derived from this method.
            sb.append(Build.BOARD.length() % 10);
            sb.append(Build.BRAND.length() % 10);
            sb.append(Build.CPU_ABI.length() % 10);
            sb.append(Build.DEVICE.length() % 10);
            sb.append(Build.DISPLAY.length() % 10);
            sb.append(Build.HOST.length() % 10);
            sb.append(Build.ID.length() % 10);
            sb.append(Build.MANUFACTURER.length() % 10);
            sb.append(Build.MODEL.length() % 10);
            sb.append(Build.PRODUCT.length() % 10);
            sb.append(Build.TAGS.length() % 10);
            sb.append(Build.TYPE.length() % 10);
            sb.append(Build.USER.length() % 10);
            return sb.toString();
        }

        /**
         * 判断是否Root机型
         *
         * @return true/false
         */
        public static boolean isRooted(Context context) {
            // Without the storage-write permission this reports false, so "not rooted" and "could
            // not check" give the same answer.
            if (!PermissionUtils.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return false;
            }
            // Only the presence of an su binary at two fixed system paths is checked. Anything
            // installed elsewhere is not detected.
            File file = new File("/system/bin/su");
            if (file.exists()) {
                return true;
            }
            file = new File("/system/xbin/su");
            return file.exists();
        }
    }

    /**
     * Memory and storage sizes as two-element arrays. Index 0 holds the total and index 1 the free
     * amount, and both start as the fallback string so an early exit still returns a fully filled
     * array.
     */
    final class MemoryUtil {
        private static final String MEMINFO_PATH = "/proc/meminfo";

        private MemoryUtil() {
        }

        /**
         * 获取内存大小信息
         *
         * @return 0：总大小，1：剩余大小
         */
        public static String[] getMemoryInfo(Context context) {
            String[] result = new String[2];
            result[0] = "未知大小";
            result[1] = "未知大小";
            BufferedReader reader = null;
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return result;
                }
                final File file = new File(MEMINFO_PATH);
                if (!file.exists()) {
                    return result;
                }
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                // Relies on /proc/meminfo listing MemTotal first and MemFree second. Only those
                // two lines are read.
                String total = reader.readLine();
                if (total != null) {
                    // Keeps the text after the colon and its spaces, unit included. For example,
                    // "MemTotal:  3809012 kB" yields "3809012 kB".
                    String[] totals = total.split(":\\s+", 2);
                    result[0] = totals[1];
                }
                String freeMem = reader.readLine();
                if (freeMem != null) {
                    String[] frees = freeMem.split(":\\s+", 2);
                    result[1] = frees[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the reader by hand here, unlike the CPU methods. A failure while closing
                // is logged and does not change the result already built.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        /**
         * 获取内置存储大小信息
         *
         * @return 0：总大小，1：剩余大小
         */
        public static String[] getInternalStorage(Context context) {
            String[] result = new String[2];
            result[0] = "未知大小";
            result[1] = "未知大小";
            // Both storage permissions are required. Missing either one leaves both entries as the
            // fallback.
            if (!PermissionUtils.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return result;
            }
            if (!PermissionUtils.hasPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return result;
            }
            long total = 0;
            long free = 0;
            try {
                // Measures the app data partition, not external storage.
                File path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getAbsolutePath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                long availableBlocks = stat.getAvailableBlocks();
                // All operands are long, so the product cannot overflow int before the division.
                // For example, 4096-byte blocks times 1,000,000 blocks divided by 1024 gives
                // 4000000 KB.
                total = blockSize * totalBlocks / 1024;
                free = blockSize * availableBlocks / 1024;
                // The sizes are returned as plain numbers in KB with no unit, unlike
                // getMemoryInfo, which keeps the text unit from the file.
                result[0] = "" + total;
                result[1] = "" + free;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 获取外置存储大小信息
         *
         * @return 0：总大小，1：剩余大小
         */
        public static String[] getExternalStorage(Context context) {
            String[] result = new String[2];
            result[0] = "未知大小";
            result[1] = "未知大小";
            if (!PermissionUtils.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return result;
            }
            if (!PermissionUtils.hasPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return result;
            }
            try {
                // Only the MEDIA_MOUNTED state counts as present. Any other state, including
                // read-only mounts, takes the no-card branch.
                boolean sdCardExist = Environment.MEDIA_MOUNTED
                        .equals(Environment.getExternalStorageState());
                if (sdCardExist) {
                    File sdDir = Environment.getExternalStorageDirectory();
                    StatFs sf = new StatFs(sdDir.getAbsolutePath());
                    long blockSize = sf.getBlockSize();
                    long blockCount = sf.getBlockCount();
                    long availCount = sf.getAvailableBlocks();
                    // Same KB arithmetic as getInternalStorage, applied to the primary external
                    // storage directory.
                    long total = blockSize * blockCount / 1024;
                    long free = blockSize * availCount / 1024;
                    result[0] = "" + total;
                    result[1] = "" + free;
                } else {
                    result[0] = "没有SD卡";
                    result[1] = "没有SD卡";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while measuring overwrites both entries with the no-permission marker,
                // so callers see that text rather than the earlier fallback.
                result[0] = "没有SD卡权限";
                result[1] = "没有SD卡权限";
            }
            return result;
        }
    }

    /**
     * Battery getters all read one cached ACTION_BATTERY_CHANGED intent through getBatteryIntent.
     * Repeated calls within ten seconds share a single snapshot.
     */
    final class BatteryUtil {
        /**
         * Wall-clock time of the last refresh attempt in milliseconds. It is compared against the
         * current time to decide when the cache is stale.
         */
        private static long lastTime;
        /**
         * Cached sticky battery intent. It is null until the first successful refresh, and null
         * also forces the next call to refresh.
         */
        private static Intent lastIntent;

        private BatteryUtil() {
        }

        /**
         * 获取充电状态
         *
         * @return 充电状态，获取不到返回-1
         */
        public static int getPlugged(Context context) {
            Intent intent = getBatteryIntent(context);

            // Returns the raw plugged extra, where 0 means on battery and the BatteryManager plug
            // constants identify the source. It returns -1 when no intent is available or the
            // extra is absent.
            return intent == null ? -1 : intent.getIntExtra("plugged", -1);
        }

        /**
         * 获取电池健康状态
         *
         * @return 电池健康状态，获取不到返回未知状态
         */
        public static String getHealth(Context context) {
            String result = "未知状态";
            Intent intent = getBatteryIntent(context);
            if (intent == null) {
                return result;
            }
            // The default 1 equals BatteryManager.BATTERY_HEALTH_UNKNOWN. A missing extra, and any
            // value not handled by the switch, leaves the fallback string.
            int health = intent.getIntExtra("health", 1);
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    result = "电池过冷";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    result = "电池没电";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    result = "状态良好";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    result = "电池过热";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    result = "电压过高";
                    break;
            }
            return result;
        }

        /**
         * 获取电池电量百分比
         *
         * @return 电池电量百分比
         */
        public static String getLevel(Context context) {
            String result = "未知电量";
            Intent intent = getBatteryIntent(context);
            if (intent == null) {
                return result;
            }
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            @SuppressLint("DefaultLocale") final DecimalFormat df = new DecimalFormat("##0%");
            // The fraction is formatted as a whole percentage. For example, level 85 with scale
            // 100 gives 0.85, which formats as "85%".
            result = df.format(level / (float) scale);
            return result;
        }

        // 缓存电池粘性广播，超过10秒重新获取
        @Nullable
        private static Intent getBatteryIntent(final Context context) {
            long now = System.currentTimeMillis();
            // Refreshes when nothing is cached yet or more than 10000 ms have passed. For example,
            // a call 12 seconds after the last refresh re-reads the broadcast, while one at 9
            // seconds reuses the cached intent.
            if ((lastIntent == null) || (now - lastTime > 10000)) {
                // The timestamp is set before the read, so a null result still restarts the
                // window; the null check alone then forces a retry on the next call.
                lastTime = System.currentTimeMillis();

                IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        lastIntent = intent;
                    }
                };

                // For a sticky broadcast, registerReceiver returns the last broadcast intent right
                // away. That return value, not onReceive, is what fills the cache here.
                lastIntent = context.registerReceiver(receiver, filter);
                // Unregistering immediately means the anonymous receiver never keeps listening; it
                // exists only to make the sticky intent available.
                context.unregisterReceiver(receiver);
                AnalyticsLog.debugFormat("BatteryUtil", "getNowIntent:%s", lastIntent);
            }
            return lastIntent;
        }


        /**
         * 获取电池状态
         *
         * @return 电池状态，获取不到返回未知状态
         */
        public static String getStatus(Context context) {
            String result = "未知状态";

            Intent intent = getBatteryIntent(context);
            if (intent == null) {
                return result;
            }
            // Not-charging and unknown both keep the fallback string.
            int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    result = "充电状态";
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    result = "放电状态";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    result = "满电状态";
                    break;
            }
            return result;
        }

        /**
         * 获取电池温度
         *
         * @return 电池温度
         */
        public static String getTemperature(Context context) {
            String result = "未知温度";
            Intent intent = getBatteryIntent(context);
            if (intent == null) {
                return result;
            }
            // The extra is in tenths of a degree Celsius. For example, 312 becomes 31.2 and is
            // returned as "31.2℃".
            int temperature = intent.getIntExtra("temperature", -1);
            @SuppressLint("DefaultLocale") final DecimalFormat df = new DecimalFormat("##0.0");
            result = String.format("%s℃", df.format(temperature / 10f));
            return result;
        }

        /**
         * 获取电池电压
         *
         * @return 电池电压
         */
        public static String getVoltage(Context context) {
            String result = "未知电压";
            Intent intent = getBatteryIntent(context);
            if (intent == null) {
                return result;
            }
            int voltage = intent.getIntExtra("voltage", -1);
            // The voltage extra is already in millivolts, so it is printed as is, for example
            // "4213mV". A missing extra prints "-1mV".
            result = String.format("%smV", voltage);
            return result;
        }

        /**
         * 获取充电状态
         *
         * @return 充电状态
         */
        public static boolean isCharging(Context context) {
            Intent intent = getBatteryIntent(context);
            // A full battery reports false even while plugged in.
            return intent != null && intent.getIntExtra("status", -1) == BatteryManager.BATTERY_STATUS_CHARGING;
        }
    }

    /**
     * Network state helpers. Each checks for a null context and the needed permissions, then asks
     * ConnectivityManager, TelephonyManager or WifiManager. Any exception leaves the default or
     * false.
     */
    final class NetworkUtil {
        /**
         * These values match the TelephonyManager NETWORK_TYPE_* constants they stand for, so
         * getSubtype results can be compared against them directly.
         */
        private static final int TYPE_GPRS = 1;
        private static final int TYPE_EDGE = 2;
        private static final int TYPE_UMTS = 3;
        private static final int TYPE_CDMA = 4;
        private static final int TYPE_EVDO_0 = 5;
        private static final int TYPE_EVDO_A = 6;
        private static final int TYPE_1XRTT = 7;
        private static final int TYPE_HSDPA = 8;
        private static final int TYPE_HSUPA = 9;
        private static final int TYPE_HSPA = 10;
        private static final int TYPE_IDEN = 11;
        private static final int TYPE_EVDO_B = 12;
        private static final int TYPE_LTE = 13;
        private static final int TYPE_EHRPD = 14;
        private static final int TYPE_HSPAP = 15;

        /**
         * Labels returned by getNetworkType. NETWORK_NONE is used only when there is no connected
         * active network.
         */
        private static final String NETWORK_NONE = "NoNetwork";
        private static final String NETWORK_WIFI = "WIFI";
        private static final String NETWORK_2G = "2G";
        private static final String NETWORK_3G = "3G";
        private static final String NETWORK_4G = "4G";

        /**
         * 获取SIM卡运营商信息
         *
         * @param defaultValue 默认值
         * @return SIM卡运营商信息
         */
        public static String getOperatorName(Context context, String defaultValue) {
            String result = defaultValue;
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                    return result;
                }
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager == null) {
                    return result;
                }
                // The operator name is read only when the SIM is ready. Absent, locked or
                // not-yet-loaded SIMs return the default.
                if (manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                    return result;
                }
                String operator = manager.getNetworkOperatorName();
                if (operator != null) {
                    result = operator;
                }
            } catch (Exception ignored) {
            }
            return result;
        }

        /**
         * 获取Wifi IP
         *
         * @param defaultValue 默认值
         * @return Wifi IP
         */
        public static String getWifiIp(Context context, String defaultValue) {
            String result = defaultValue;
            if (context == null) {
                return result;
            }
            try {
                // Wi-Fi lookups also require an existing analytics context that is enabled.
                // Otherwise the default is returned before any permission or service access.
                AnalyticsContext analyticsContext = AnalyticsContext.getInstance();
                if (analyticsContext == null) {
                    return result;
                }
                if (!analyticsContext.isEnabled()) {
                    return result;
                }
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)) {
                    return result;
                }
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifi == null) {
                    return result;
                }
                WifiInfo wifiInfo = wifi.getConnectionInfo();
                if (wifiInfo == null) {
                    return result;
                }
                int ip = wifiInfo.getIpAddress();
                if (ip == 0) {
                    return result;
                }
                int ip3 = ip & 0xFF;
                int ip2 = (ip >> 8) & 0xFF;
                int ip1 = (ip >> 16) & 0xFF;
                int ip0 = (ip >> 24) & 0xFF;
                result = ip3 + "." + ip2 + "." + ip1 + "." + ip0;
            } catch (Exception ignored) {
            }
            return result;
        }

        /**
         * 获取Wifi MAC
         *
         * @param defaultValue 默认值
         * @return Wifi MAC
         */
        public static String getWifiMac(Context context, String defaultValue) {
            String result = defaultValue;
            if (context == null) {
                return result;
            }
            try {
                AnalyticsContext analyticsContext = AnalyticsContext.getInstance();
                if (analyticsContext == null) {
                    return result;
                }
                if (!analyticsContext.isEnabled()) {
                    return result;
                }
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)) {
                    return result;
                }
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifi == null) {
                    return result;
                }
                WifiInfo wifiInfo = wifi.getConnectionInfo();
                if (wifiInfo == null) {
                    return result;
                }
                // Passes through whatever the platform reports. Only null falls back to the
                // default.
                String mac = wifiInfo.getMacAddress();
                if (mac != null) {
                    result = mac;
                }
            } catch (Exception ignored) {
            }
            return result;
        }

        /**
         * Maps a mobile subtype to a generation label. Subtypes not listed here, including 0 for
         * unknown and any value above 15, return the caller's default unchanged.
         */
        private static String getNetworkGeneration(final int networkType, String defaultValue) {
            String netType = defaultValue;
            switch (networkType) {
                case TYPE_CDMA:
                case TYPE_EDGE:
                case TYPE_GPRS:
                case TYPE_1XRTT:
                case TYPE_IDEN:
                    netType = NETWORK_2G;
                    break;

                case TYPE_EHRPD:
                case TYPE_EVDO_0:
                case TYPE_EVDO_A:
                case TYPE_EVDO_B:
                case TYPE_HSDPA:
                case TYPE_HSPA:
                case TYPE_HSPAP:
                case TYPE_HSUPA:
                case TYPE_UMTS:
                    netType = NETWORK_3G;
                    break;
                case TYPE_LTE:
                    netType = NETWORK_4G;
                    break;
                default:
                    break;
            }
            return netType;
        }

        /**
         * 获取当前网络类型
         *
         * @return 当前网络类型
         */
        public static String getNetworkType(Context context, String defaultValue) {
            String result = defaultValue;
            if (context == null) {
                return result;
            }
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
                    return result;
                }
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.INTERNET)) {
                    return result;
                }
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager == null) {
                    return result;
                }
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                // A missing or disconnected active network gives "NoNetwork". A connected network
                // that is neither Wi-Fi nor mobile, such as Ethernet, keeps the default.
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    switch (activeNetwork.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            result = NETWORK_WIFI;
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            // Only mobile connections are classified by subtype. For example,
                            // subtype 13 gives "4G" and subtype 8 gives "3G".
                            int generation = activeNetwork.getSubtype();
                            result = getNetworkGeneration(generation, defaultValue);
                            break;
                        default:
                            break;
                    }
                } else {
                    result = NETWORK_NONE;
                }
            } catch (Exception ignored) {
            }
            return result;
        }

        /**
         * 判断手机网络是否连接
         *
         * @return true/false
         */
        public static boolean isMobileConnected(Context context) {
            boolean result = false;
            if (context == null) {
                return false;
            }
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
                    return result;
                }
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.INTERNET)) {
                    return result;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return result;
                }
                // Asks about the mobile network type specifically, so this can be true while Wi-Fi
                // is the active network.
                NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (netInfo != null && netInfo.isConnected()) {
                    result = true;
                }
            } catch (Exception ignored) {
            }
            return result;
        }

        /**
         * 判断网络是否已经连接
         *
         * @return true/false
         */
        public static boolean isNetworkConnected(Context context) {
            boolean result = false;
            if (context == null) {
                return result;
            }
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
                    return result;
                }
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.INTERNET)) {
                    return result;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return result;
                }
                // True for any connected active network, whatever its transport.
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    result = true;
                }
            } catch (Exception ignored) {
            }
            return result;
        }

        /**
         * 判断WIFI是否连接
         *
         * @return true/false
         */
        public static boolean isWifiConnected(Context context) {
            boolean result = false;
            if (context == null) {
                return result;
            }
            try {
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
                    return false;
                }
                if (!PermissionUtils.hasPermission(context, android.Manifest.permission.INTERNET)) {
                    return false;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return false;
                }
                // Asks about the Wi-Fi network type specifically, independent of which network is
                // currently active.
                NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null && netInfo.isConnected()) {
                    result = true;
                }
            } catch (Exception ignored) {
            }
            return result;
        }
    }

    /**
     * Screen size helper. It returns "0x0" whenever the context, window service or default display
     * is unavailable.
     */
    final class DisplayUtil {
        /**
         * 获取分辨率
         *
         * @return 分辨率
         */
        @NonNull
        public static String getResolution(Context context) {
            if (context == null) return "0x0";
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) return "0x0";
            Display display = windowManager.getDefaultDisplay();
            if (display == null) return "0x0";
            DisplayMetrics dm = new DisplayMetrics();
            // getMetrics reports the app-usable area of the default display in its current
            // orientation, so the numbers swap when the device rotates.
            display.getMetrics(dm);
            // Height comes first. For example, a 1080-wide, 2340-tall portrait screen gives
            // "2340x1080".
            return dm.heightPixels + "x" + dm.widthPixels;
        }
    }
}

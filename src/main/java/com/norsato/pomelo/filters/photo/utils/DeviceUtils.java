/*
 * Reads device traits from the display metrics, sysfs and /proc and from the application
 * resources, and turns them into tiers used for performance decisions. Most readers cache their
 * result in a static field, using 0 (or, for density, 1.0 and a pending flag) to mean "not yet
 * read". A failed read leaves the sentinel in place, so the next call tries again.
 * getPerformanceLevel, isLowEndDevice and shouldDownsample combine the CPU frequency, total
 * memory, screen size and API level. warmUp reads the two file-backed values ahead of time.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备相关
 */
public class DeviceUtils {
    //cpu最大频率文件
    private static final String CPU_MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
    // total memory count m
    private static int totalMemoryMb = 0;
    // max cpu frequency
    private static int cachedMaxCpuFreq = 0;

    /**
     * Device screen short side in real pixel
     * <p>
     * Can't change for a device
     */
    private static int cachedScreenShortSide = 0;

    /**
     * Device density
     */
    private static float density = 1.0F;

    /**
     * 判断时候有刘海屏
     */
    private static boolean hasCutout;
    /**
     * Cleared on the first hasDisplayCutout call before the lookup runs, so the resource check
     * happens at most once even if it throws.
     */
    private static boolean cutoutCheckPending = true;

    /**
     * Uses the application context, so the density cache is filled from application resources.
     */
    public static int dpToPx(float dpi) {
        return convertDpToPx(BaseApplication.getApplication(), dpi);
    }

    /**
     * Convert dp to px
     * <p>
     * This can be get density from Resources in Activity/fragment, and from DisplayMetrics in service/Application
     *
     * @param context the application context to convert density
     * @param dpi     value dp
     * @return converted px value from context density
     */
    public static int convertDpToPx(Context context, float dpi) {
        // A density of 1.0 means "not read yet". On a device whose real density is exactly 1.0,
        // the metrics lookup therefore repeats on every call.
        if (DeviceUtils.density == 1.0F) {
            if (context == null || context.getApplicationContext() == null) {
                context = BaseApplication.getApplication();
            }

            if (context != null && context.getApplicationContext() != null) {
                DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
                if (metrics != null) {
                    DeviceUtils.density = metrics.density;
                }
            } else {
                // With no usable context the density stays unknown, so dp is rounded as if density
                // were 1.
                return Math.round(dpi);
            }
        }

        // Adding 0.5 before truncating rounds to the nearest pixel for positive input. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
        return (int) (dpi * DeviceUtils.density + 0.5F);
    }

    /**
     * 设备性能等级
     */
    public static int getPerformanceLevel() {
        //屏幕尺寸
        int screenShortSide = DeviceUtils.getScreenShortSideDefault();
        // Taking the max guards against a long-side reading smaller than the cached short side, so
        // screenLongSide is never below screenShortSide.
        int screenLongSide = Math.max(DeviceUtils.getScreenLongSideDefault(), screenShortSide);

        //手机配置
        float freq = (float) DeviceUtils.getCpuMaxFreq() / 1000000L;
        // The cast makes the division floating point. cpuinfo_max_freq is in kHz, so a reading of
        // 2,400,000 becomes 2.4 here, in GHz.
        long totalMem = DeviceUtils.getTotalMemoryMb();
        Debug.debug("ImageLoaderUtils", "主频：" + freq + ",内存" + totalMem);
        // Tier 3 needs a top speed above 1.7 GHz and more than 5000 MB of memory. For example, 2.4
        // GHz with 6000 MB returns 3.
        if (freq > 1.7 && totalMem > 5000) {
            return 3;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && totalMem >= 2500 && freq >= 1.5 && screenLongSide >= 1440) {
            return 2;
        } else {
            return 1;
        }
    }

    public static String getPerformanceLevelName() {
        int l = getPerformanceLevel();
        return l == 3 ? "高" : (l == 2 ? "中" : "低");
    }

    /**
     * Get cpu max frequency in run time
     *
     * @return device max cpu frequency in run time
     */
    public static int getCpuMaxFreq() {
        // Zero means unread or a failed earlier read, so a failure is retried on the next call.
        if (cachedMaxCpuFreq == 0) {
            try (BufferedReader br = new BufferedReader(new FileReader(CPU_MAX_FREQ_PATH))) {
                // The file holds a single number in kHz, so only its first line is parsed.
                String cpuFreq = br.readLine().trim();
                cachedMaxCpuFreq = Integer.parseInt(cpuFreq);
            } catch (IOException e) {
                Debug.logException(e);
            }
        }
        return cachedMaxCpuFreq;
    }

    //获取系统总内存大小
    public static long getTotalMemoryMb() {
        // Same zero-sentinel caching as the CPU frequency.
        if (totalMemoryMb == 0) {
            /*
             * 系统内存信息文件
             */
            String procName = "/proc/meminfo";
            String memName = null;
            // Only the first line is read. In /proc/meminfo that line is the MemTotal entry.
            try (BufferedReader br = new BufferedReader(new FileReader(procName), 8)) {
                //获取系统总内存,单位是KB
                memName = br.readLine();
            } catch (IOException e) {
                Debug.logException(e);
            }
            // A failed or empty read returns the uncached 0. Callers then see 0 MB, which counts
            // as low memory in isLowEndDevice and isLowMemoryDevice.
            if (TextUtils.isEmpty(memName)) {
                return totalMemoryMb;
            }
            // The number is cut out between the ':' and the 'k' of "kB". For example, "MemTotal:
            // 3891234 kB" yields "3891234".
            int start = memName.indexOf(':');
            int end = memName.indexOf('k');
            String subString = memName.substring(start + 1, end).trim();
            int totalMemorySize = Integer.parseInt(subString);
            // Converts KB to MB with integer division, so 3891234 / 1024 gives 3800.
            totalMemoryMb = totalMemorySize / 1024;
        }
        return totalMemoryMb;
    }

    /**
     * Get device screen long side in real pixel
     *
     * @return If read error, return 0
     */
    public static int getScreenLongSideDefault() {
        return getScreenLongSide(BaseApplication.getApplication());
    }

    /**
     * Get device screen long side in real pixel
     *
     * @return If read error, return 0
     */
    public static int getScreenLongSide(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            context = BaseApplication.getApplication();
        }
        if (context != null && context.getApplicationContext() != null) {
            DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
            // Unlike the short side, this value is not cached, so it is recomputed from the
            // current metrics on every call.
            return Math.max(dm.widthPixels, dm.heightPixels);
        }

        return 0;
    }

    /**
     * Get device screen short side in real pixel
     *
     * @return If read error, return 0
     */
    public static int getScreenShortSideDefault() {
        return getScreenShortSide(BaseApplication.getApplication());
    }

    /**
     * Get device screen short side in real pixel
     *
     * @return If read error, return 0
     */
    public static int getScreenShortSide(Context context) {
        // The short side is cached after the first successful read. Since it is the smaller of
        // width and height, rotating the device does not change it.
        if (cachedScreenShortSide == 0) {
            if (context == null || context.getApplicationContext() == null) {
                context = BaseApplication.getApplication();
            }

            if (context != null && context.getApplicationContext() != null) {
                DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
                int screenShort = dm.widthPixels;
                int readScreenLong = dm.heightPixels;
                if (screenShort > readScreenLong) {
                    screenShort = readScreenLong;
                }

                // Storing 0 here (possible only with zero-sized metrics) keeps the cache unfilled,
                // so the next call reads again.
                cachedScreenShortSide = screenShort;
            } else {
                return 0;
            }
        }

        return cachedScreenShortSide;
    }

    /**
     * Warm up this class
     */
    @androidx.annotation.WorkerThread
    public static void warmUp() {
        // Both reads do file I/O, which is why this method is marked for a worker thread.
        getCpuMaxFreq();
        getTotalMemoryMb();
    }

    /**
     * 设备是否有刘海屏
     */
    public static boolean hasDisplayCutout() {
        if (cutoutCheckPending) {
            cutoutCheckPending = false;
            try {
                Resources res = BaseApplication.getApplication().getResources();
                int resourceId = res.getIdentifier(
                        "config_mainBuiltInDisplayCutout",
                        "string",
                        "android");
                String spec = null;
                if (resourceId > 0) {
                    spec = res.getString(resourceId);
                }
                // A non-empty framework cutout spec string is taken to mean the main display has a
                // cutout. A missing resource (id 0) gives false.
                hasCutout = spec != null && !TextUtils.isEmpty(spec);
            } catch (Exception e) {
                hasCutout = false;
            }
        }
        return hasCutout;
    }

    /**
     * 是否为低配设备
     */
    public static boolean isLowEndDevice() {
        int screenShortSide = DeviceUtils.getScreenShortSideDefault();
        float freq = (float) DeviceUtils.getCpuMaxFreq() / 1000000L;
        long totalMem = DeviceUtils.getTotalMemoryMb();
        // Any single condition marks the device as low end: API below 23, a short side below 1080
        // px, under 1.5 GHz, or under 2000 MB. A failed frequency or memory read (0) also counts.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || screenShortSide < 1080 || freq < 1.5f || totalMem < 2000;
    }

    /**
     * 内存小的设备
     */
    public static boolean isLowMemoryDevice() {
        long totalMem = DeviceUtils.getTotalMemoryMb();
        // Uses a 2100 MB threshold, separate from the 2000 MB one in isLowEndDevice.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || totalMem < 2100;
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;//0==success
    }

    //是否为64位机器
    public static boolean is64BitRuntime() {
        try {
            // VMRuntime is looked up by reflection. Any failure, including a missing class or
            // method, is caught below and reported as not 64-bit.
            Class<?> VMRuntimeClass = Class.forName("dalvik.system.VMRuntime");
            Object getRt = VMRuntimeClass.getDeclaredMethod("getRuntime").invoke(null);
            if (getRt == null) return false;
            Object is64Bit = VMRuntimeClass.getDeclaredMethod("is64Bit").invoke(getRt);
            return is64Bit instanceof Boolean && (Boolean) is64Bit;
        } catch (Throwable tr) {
            Debug.logException(tr);
            return false;
        }
    }

    public static boolean shouldDownsample(int maxSideForBitmap) {
        // Bitmaps with a max side under 2000 px always return true. Between 2000 and 5999 px the
        // result is true only on devices that are not low end. At 6000 px and above it is false.
        // For example, 4000 returns true unless isLowEndDevice() holds.
        return maxSideForBitmap < 2000 || (!isLowEndDevice() && maxSideForBitmap < 6000);
    }
}

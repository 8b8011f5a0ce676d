package com.norsato.pomelo.filters.photo.utils;

import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.PreferenceStore;
import com.norsato.pomelo.filters.photo.store.SubscribeConfig;
import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.core.trace.MethodTrace;

public class AppTimeUtils {
    // -1 until a stored first-open time has been read
    private static long firstOpenTime = -1L;

    /**
     * Returns 0 if the package info lookup throws.
     */
    public static long getFirstInstallTime() {
        MethodTrace.enter(6518);
        try {
            long installTime = BaseApplication.getApplication().getPackageManager().getPackageInfo(BaseApplication.getApplication().getPackageName(), 0).firstInstallTime;
            MethodTrace.exit(6518);
            return installTime;
        } catch (Exception unused) {
            MethodTrace.exit(6518);
            return 0L;
        }
    }

    /**
     * The first call with no time stored stores the current time as the first open. Once it is
     * read, it is cached for the life of the process.
     */
    public static long getFirstOpenTime() {
        MethodTrace.enter(6517);
        try {
            if (firstOpenTime == -1) {
                PreferenceStore preferenceStore = ConfigManager.getConfig(SubscribeConfig.class);
                if (preferenceStore != null && preferenceStore.getLong("first_open_application_time", -1L) != -1) {
                    firstOpenTime = preferenceStore.getLong("first_open_application_time", System.currentTimeMillis());
                } else if (preferenceStore != null) {
                    // Nothing else stores the first open: the first read, in the first session, does.
                    firstOpenTime = System.currentTimeMillis();
                    preferenceStore.putLong(SubscribeConfig.firstOpenTimeKey, firstOpenTime);
                }
            }
            return firstOpenTime;
        } finally {
            MethodTrace.exit(6517);
        }
    }

    /**
     * True while now < firstOpen + duration. With duration 3 days and a first open 1 day ago, it
     * is true. Without a preference store (-1), it is false for any duration not above the current epoch
     * time.
     */
    public static boolean isWithinOpenWindow(long duration) {
        MethodTrace.enter(6516);
        try {
            return (System.currentTimeMillis() - duration) - getFirstOpenTime() < 0;
        } finally {
            MethodTrace.exit(6516);
        }
    }
}

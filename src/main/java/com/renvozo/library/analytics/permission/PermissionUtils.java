/*
 * Static helpers for permission checks and for deciding whether a network refresh may run.
 * Permission status is delegated to PermissionRequestImpl.checkPermission, so its API-level rule
 * applies here as well. Request objects are built as PermissionRequestImpl instances for either an
 * Activity or a plain Context.
 */
package com.renvozo.library.analytics.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.statistics.core.utils.DeviceInfo;

public class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Runs four gates in order: main process, the NETWORK switch, the INTERNET permission and a
     * live connection. It returns false at the first that fails and logs that reason under the
     * caller's tag, so the log names only the first failing gate.
     */
    public static boolean canRefresh(AnalyticsContext context, String tag) {
        if (!context.isMainProcess()) {
            AnalyticsLog.debug(tag, "Cancel refresh current isn't main process.");
            return false;
        }
        if (!context.isSwitchOn(Switcher.NETWORK)) {
            AnalyticsLog.debug(tag, "Cancel refresh current NETWORK switcher Off.");
            return false;
        }
        if (!hasPermission(context.getAppContext(), Manifest.permission.INTERNET)) {
            AnalyticsLog.debug(tag, "Cancel refresh current miss net permission.");
            return false;
        }
        if (!DeviceInfo.NetworkUtil.isNetworkConnected(context.getAppContext())) {
            AnalyticsLog.debug(tag, "Cancel refresh current miss network.");
            return false;
        }
        return true;
    }

    public static int getPermissionStatus(Context context, String permission) {
        return PermissionRequestImpl.checkPermission(context, permission);
    }

    /**
     * An empty permission name throws from checkPermission instead of returning false.
     */
    public static boolean hasPermission(Context context, String permission) {
        return getPermissionStatus(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both overloads build the same object; an Activity argument selects this overload because it
     * is the more specific type.
     */
    public static PermissionRequest createPermissionRequest(Activity activity) {
        return new PermissionRequestImpl(activity);
    }

    public static PermissionRequest createPermissionRequest(Context ctx) {
        return new PermissionRequestImpl(ctx);
    }
}

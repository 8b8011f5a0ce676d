/*
 * Static helpers for permission checks. State lookups delegate to
 * PermissionRequest.checkPermission, and createRequest returns a new PermissionRequest builder.
 * canRefresh combines the process, switcher, permission and connectivity checks that must pass
 * before a network refresh.
 */
package com.renvozo.library.gid.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.renvozo.library.gid.base.DeviceInfoUtils;
import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.base.LogUtil;
import com.renvozo.library.analytics.sdk.content.Switcher;

/**
 * A util for open a permission requester.
 */
public class PermissionUtils {

    /**
     * Private constructor; the class is used only through its static members.
     */
    private PermissionUtils() {

    }

    /**
     * Checks run in this order and stop at the first failure, logging the reason under tag. The
     * first gate is core.isMainProcess(). Returns true only when all four pass.
     */
    public static boolean canRefresh(GidContext core, String tag) {
        if (!core.isMainProcess()) {
            LogUtil.logDebug(tag, "Cancel refresh current isn't main process.");
            return false;
        }
        if (!core.isSwitcherEnabled(Switcher.NETWORK)) {
            LogUtil.logDebug(tag, "Cancel refresh current NETWORK switcher Off.");
            return false;
        }
        if (!PermissionUtils.hasPermission(core.getContext(), "android.permission.INTERNET")) {
            LogUtil.logDebug(tag, "Cancel refresh current miss net permission.");
            return false;
        }
        if (!DeviceInfoUtils.NetworkUtil.isActiveNetworkConnected(core.getContext())) {
            LogUtil.logDebug(tag, "Cancel refresh current miss network.");
            return false;
        }
        return true;
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. An empty permission name
     * throws IllegalArgumentException.
     */
    public static int getPermissionState(Context context, String permission) {
        return PermissionRequest.checkPermission(context, permission);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Below API 23 this is always true, because checkPermission reports GRANTED there.
        return getPermissionState(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both overloads build the same PermissionRequest; an Activity is passed as its Context.
     */
    public static PermissionRequestBuilder createRequest(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequestBuilder createRequest(Context context) {
        return new PermissionRequest(context);
    }
}

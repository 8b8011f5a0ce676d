/*
 * Checks runtime permissions once and reports the outcome to a callback; nothing here shows a
 * system prompt. Callers set the permissions, request code and callback through the builder
 * methods and then call start(). start() sorts each name into a granted or denied list using
 * checkPermission and then notifies the callback. Below API 23 every requested name counts as
 * granted.
 */
package com.renvozo.library.gid.base.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A permission requester for Android6.0.
 */
public class PermissionRequest implements PermissionRequestBuilder {
    private Context context = null;
    private PermissionCallback callback = null;

    /**
     * Filled by start() and never cleared within this class.
     */
    private List<String> grantedPermissions = new ArrayList<>();
    private List<String> deniedPermissions = new ArrayList<>();

    private String[] permissions;
    private int requestCode;

    public PermissionRequest(Context context) {
        this.context = context;
    }

    private void notifyGranted(@NonNull List<String> grantedPermission) {
        if (null != callback) {
            // Fires only when at least one permission was granted, and then passes the whole
            // requested array, not just the granted subset. notifyDenied behaves the same way for
            // the denied list.
            if (grantedPermission.size() > 0) {
                callback.onPermissionsResult(requestCode, Arrays.asList(permissions));
            }
        }
    }

    private void notifyDenied(@NonNull List<String> deniedPermission) {
        if (null != callback) {
            if (deniedPermission.size() > 0) {
                callback.onPermissionsResult(requestCode, Arrays.asList(permissions));
            }
        }
    }


    /**
     * 6.0及以上检查权限调用checkPermission判断
     *
     * @param context            上下文
     * @param permissions        传入的权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermissions(Context context, @NonNull String... permissions) {

        for (String permission : permissions) {//遍历判断权限数组
            if ((PermissionRequest.checkPermission(context, permission))
                    != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
           } else {
                grantedPermissions.add(permission);
            }
        }
    }

    public static int checkPermission(Context context, String permission) {

        // Null or empty names are rejected with IllegalArgumentException.
        if (TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException("permission is null");
        }

        int ret = PackageManager.PERMISSION_DENIED;

        //判断Android的版本是不是6.0及以上，如果不是则不动态申请权限，直接返回0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23 permissions are granted at install time, so GRANTED is returned
            // without asking the context.
            ret = PackageManager.PERMISSION_GRANTED;
        } else {
            int result;
            // The check is made for this process's own pid and uid.
            result = context.checkPermission(permission, Process.myPid(), Process.myUid());

            //判断结果默认是-1，-1：未授予，0：授予
            if (result != PackageManager.PERMISSION_GRANTED) {
                ret = PackageManager.PERMISSION_DENIED;
            } else {
                ret = PackageManager.PERMISSION_GRANTED;
            }
        }

        return ret;
    }

    @NonNull
    @Override
    public PermissionRequestBuilder permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public PermissionRequestBuilder requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @NonNull
    @Override
    public PermissionRequest callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void start() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // With no permissions set, the granted list stays empty and no callback fires.
            if (permissions != null) {
                grantedPermissions.addAll(Arrays.asList(permissions));
            }
            notifyGranted(grantedPermissions);
        } else {
            // Permissions must be set before start() reaches this branch, because checkPermissions
            // iterates the array. Example: if CAMERA is denied and INTERNET is granted, each list
            // gets one name. The callback then receives onPermissionsResult twice, the denied
            // notice first, and both calls carry both names.
            checkPermissions(context, permissions);

            notifyDenied(deniedPermissions);
            notifyGranted(grantedPermissions);
        }
    }
}

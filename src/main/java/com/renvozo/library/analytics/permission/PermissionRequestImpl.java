/*
 * Checks whether permissions are already held, without prompting the user, and reports the outcome
 * to a PermissionCallback. start sorts the permissions given to setPermissions into granted and
 * denied lists, then calls onDenied before onGranted. Either call is skipped when its list is
 * empty or no callback is set. Below API 23 every requested permission counts as granted. The two
 * lists are fields that nothing clears, so a second start on the same instance appends to the
 * earlier results.
 */
package com.renvozo.library.analytics.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequestImpl implements PermissionRequest {

    private String[] permissions;
    private PermissionCallback callback;
    /**
     * Filled by checkPermissions, and on old API levels the granted list is filled directly by
     * start; these lists decide which callbacks fire.
     */
    private List<String> deniedPermissions = new ArrayList<>();
    private List<String> grantedPermissions = new ArrayList<>();
    private int requestCode;
    private Context context;

    public PermissionRequestImpl(Context activity) {
        context = activity;
    }

    private void notifyGranted(@NonNull List<String> grantedPermissions) {
        if (callback == null || grantedPermissions.size() <= 0) {
            return;
        }
        callback.onGranted(requestCode, grantedPermissions);
    }

    private void notifyDenied(@NonNull List<String> deniedPermissions) {
        if (callback == null || deniedPermissions.size() <= 0) {
            return;
        }
        callback.onDenied(requestCode, Arrays.asList(permissions));
    }

    /**
     * 以此检查权限状态
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermissions(Context ctx, @NonNull String... permissions) {
        for (String permission : permissions) {
            if (checkPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
            }
        }
    }

    /**
     * An empty or null name throws. Below API 23 the result is always granted, since permissions
     * are fixed at install time. Otherwise the context is asked about this process's pid and uid.
     */
    public static int checkPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException("permission is null");
        }
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED;
        } else {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        }
    }

    @Override
    @NonNull
    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    @NonNull
    public PermissionRequestImpl setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void start() {
        // On old API levels no check is made. With no permissions set, the granted list stays
        // empty and notifyGranted returns without calling back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (permissions != null) {
                grantedPermissions.addAll(Arrays.asList(permissions));
            }
            notifyGranted(grantedPermissions);
        } else {
            // The permissions must have been set before this point: a null array makes the loop in
            // checkPermissions throw NullPointerException.
            checkPermissions(context, permissions);
            notifyDenied(deniedPermissions);
            notifyGranted(grantedPermissions);
        }
    }
}

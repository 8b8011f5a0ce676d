/*
 * Fluent builder for a permission check: set the permissions, request code and callback, then call
 * start to run the check and report the results through the callback.
 */
package com.renvozo.library.analytics.permission;

import androidx.annotation.NonNull;

public interface PermissionRequest {

    @NonNull
    PermissionRequest setPermissions(String... permissions);

    PermissionRequest setRequestCode(int code);

    @NonNull
    PermissionRequest setCallback(PermissionCallback callback);

    void start();
}

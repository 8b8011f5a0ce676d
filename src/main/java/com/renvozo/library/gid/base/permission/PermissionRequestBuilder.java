/*
 * Fluent setup for a permission check. Each setter returns the builder so permissions, request
 * code and callback can be chained, and start() then runs the check.
 */
package com.renvozo.library.gid.base.permission;

import androidx.annotation.NonNull;

/**
 * A interface for create a permission requester.
 */
public interface PermissionRequestBuilder {

    @NonNull
    PermissionRequestBuilder permissions(String... permissions);

    PermissionRequestBuilder requestCode(int requestCode);

    @NonNull
    PermissionRequestBuilder callback(PermissionCallback callback);

    void start();
}

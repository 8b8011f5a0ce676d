/*
 * Receives permission check results. PermissionRequest reports through onPermissionsResult with
 * its request code and the requested names.
 */
package com.renvozo.library.gid.base.permission;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The callback of PermissionRequester.
 */
public interface PermissionCallback {

    void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

    void onPermissionsResult(int requestCode, @NonNull List<String> perms);
}

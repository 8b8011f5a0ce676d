/*
 * Reduces the per-permission results to a single yes/no: onPreRequest is ignored, and onResult
 * reports false at the first denied entry and true otherwise.
 */
package com.norsato.pomelo.filters.photo.utils.permission;

import java.util.List;

/**
 * Desc: 权限请求的回调
 */
public abstract class PermissionCallbackAdapter implements PermissionCallback {

    public abstract void onAllGranted(boolean allGranted);

    @Override
    public void onPreRequest(List<String> permissions) {
        // DO NOTHING.
    }

    @Override
    public void onResult(List<PermissionResult> result) {
        // An empty result list has no denied entry, so it reports true.
        for (PermissionResult permission : result) {
            if (!permission.isGranted()) {
                onAllGranted(false);
                return;
            }
        }
        onAllGranted(true);
    }
}

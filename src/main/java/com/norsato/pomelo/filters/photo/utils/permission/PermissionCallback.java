/*
 * Contract for a permission request, in call order: onPreRequest before the system is asked, then
 * onResult with one outcome per permission.
 */
package com.norsato.pomelo.filters.photo.utils.permission;

import androidx.annotation.UiThread;

import java.util.List;

/**
 * Desc: 权限请求的回调
 */
public interface PermissionCallback {

    @UiThread
    void onPreRequest(List<String> permissions);

    @UiThread
    void onResult(List<PermissionResult> result);
}

/*
 * Receives the result of a permission request, as separate calls for granted and denied
 * permissions, each tagged with the request code.
 */
package com.renvozo.library.analytics.permission;

import androidx.annotation.NonNull;

import java.util.List;

public interface PermissionCallback {

    void onGranted(int requestCode, @NonNull List<String> permissions);

    void onDenied(int requestCode, @NonNull List<String> permissions);
}

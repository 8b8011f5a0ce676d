/*
 * Answers whether runtime permissions are granted. Below API 23 both checks return true, and on
 * newer versions they return false for a null context.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * permission check utils
 */
public class PermissionUtils {
    /**
     * 指定的权限是否已经被授权
     * @param context Context
     * @param permission String
     * @return permission
     */
    public static boolean hasPermission(Context context, String permission) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(context == null) {
                return false;
            } else {
                return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            return true;
        }
    }

    //判断所有权限
    public static boolean hasAllPermissions(Context context, @androidx.annotation.NonNull String[] permissions) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(context == null) {
                return false;
            }

            // Stops at the first permission not granted. An empty array passes the loop and
            // returns true.
            for (String permission : permissions) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }
}

// Stand-in for the maker's utility library (not served), app and package helpers: only the
// members the tree calls, over the package manager.
package com.renvozo.library.util.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.renvozo.library.application.BaseApplication;

import java.io.File;

public class AppUtils {

    public static String getPackageName() {
        return BaseApplication.getApplication().getPackageName();
    }

    /** This app's version code, 0 when it cannot be read. */
    public static int getVersionCode() {
        PackageInfo info = packageInfo(getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo(getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static boolean isAppInstalled(String packageName) {
        return packageName != null && packageInfo(packageName) != null;
    }

    /** Starts the package's launcher activity; false when it has none. */
    public static boolean launchApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /** Hands the apk at path to the package installer. */
    public static void installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        BaseApplication.getApplication().startActivity(intent);
    }

    private static PackageInfo packageInfo(String packageName) {
        try {
            return BaseApplication.getApplication().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

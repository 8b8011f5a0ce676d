// Stand-in for the maker's utility library (com.renvozo.library.toolkit.app, not served): the
// called app-info helper, from the platform's PackageManager.
package com.renvozo.library.toolkit.app;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;

public class AppInfoUtils {

    /**
     * The app's version name, or "" when it cannot be read.
     */
    public static String getVersionName() {
        try {
            Context context = BaseApplication.getApplication();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}

// Stand-in for the maker's utility library (not served): only the member the tree calls.
package com.renvozo.library.toolkit.app;

import com.renvozo.library.util.app.AppUtils;

public class AppInfoUtils {

    public static String getVersionName() {
        return AppUtils.getVersionName();
    }
}

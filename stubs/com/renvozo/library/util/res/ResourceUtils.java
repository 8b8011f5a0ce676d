// Stand-in for the maker's utility library (not served), the application's resources: only the
// members the tree calls.
package com.renvozo.library.util.res;

import android.graphics.drawable.Drawable;

import com.renvozo.library.application.BaseApplication;

public class ResourceUtils {

    public static String getString(int id) {
        return BaseApplication.getApplication().getString(id);
    }

    public static Drawable getDrawable(int id) {
        return BaseApplication.getApplication().getDrawable(id);
    }
}

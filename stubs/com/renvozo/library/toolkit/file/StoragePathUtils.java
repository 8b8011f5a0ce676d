// Stand-in for the maker's utility library (not served): only the member the tree calls.
package com.renvozo.library.toolkit.file;

import android.content.Context;

import java.io.File;

public class StoragePathUtils {

    /** The app's external files folder, or its internal one when there is no external storage. */
    public static String getAppDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}

// Stand-in for the maker's utility library (com.renvozo.library.toolkit.file, not served): the
// called app-folder helper, from the platform's Context folders.
package com.renvozo.library.toolkit.file;

import android.content.Context;

import java.io.File;

public class StoragePathUtils {

    /**
     * The app's own folder on external storage, or its internal files folder when there is none.
     */
    public static String getAppDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }
}

// Stand-in for the maker's utility library (com.renvozo.library.toolkit.file, not served): the
// called file helpers, done with java.io.
package com.renvozo.library.toolkit.file;

import android.text.TextUtils;

import java.io.File;

public class FileExistsUtils {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean createDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}

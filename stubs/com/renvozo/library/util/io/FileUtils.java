// Stand-in for the maker's utility library (not served), file helpers: only the members the tree
// calls, over java.io.
package com.renvozo.library.util.io;

import java.io.File;

public class FileUtils {

    public static boolean isFileExist(String path) {
        return FileExistsUtils.isFileExist(path);
    }

    public static boolean copyFile(String src, String dst) {
        return FileExistsUtils.copyFile(src, dst);
    }

    /** Deletes a file; true when it is gone. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}

// Stand-in for the maker's utility library (not served): only the members the tree calls.
package com.renvozo.library.toolkit.file;

public class FileExistsUtils {

    public static boolean isFileExist(String path) {
        return com.renvozo.library.util.io.FileExistsUtils.isFileExist(path);
    }

    public static boolean createDir(String path) {
        return com.renvozo.library.util.io.FileExistsUtils.createDir(path);
    }
}

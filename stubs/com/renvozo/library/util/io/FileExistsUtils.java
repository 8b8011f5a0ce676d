// Stand-in for the maker's utility library (com.renvozo.library.util.io, not served): the called
// file check, done with java.io.
package com.renvozo.library.util.io;

import android.text.TextUtils;

import java.io.File;

public class FileExistsUtils {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}

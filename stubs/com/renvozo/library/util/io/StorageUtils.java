// Stand-in for the maker's utility library (not served), external storage state: only the
// members the tree calls, over android.os.Environment.
package com.renvozo.library.util.io;

import android.os.Environment;

public class StorageUtils {

    public static boolean isSdCardWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean canWriteSdCard() {
        return isSdCardWritable();
    }

    public static boolean canReadSdCard() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
}

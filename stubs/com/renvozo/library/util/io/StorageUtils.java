// Stand-in for the maker's utility library (com.renvozo.library.util.io, not served): the called
// external-storage checks, from the platform's Environment.
package com.renvozo.library.util.io;

import android.os.Environment;

public class StorageUtils {

    public static boolean canReadSdCard() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean canWriteSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardWritable() {
        return canWriteSdCard();
    }
}

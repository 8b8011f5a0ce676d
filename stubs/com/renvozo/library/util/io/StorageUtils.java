// Stand-in for the maker's utility library (not served), external storage state: only the
// members the tree calls, over android.os.Environment.
package com.renvozo.library.util.io;

import android.content.Context;
import android.os.Environment;

import com.renvozo.library.application.BaseApplication;

import java.io.File;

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

    /** The named folder in the app's external cache directory; null without writable external storage. */
    public static String getCachePath(String name) {
        Context context = BaseApplication.getApplication();
        if (context == null || !isSdCardWritable()) {
            return null;
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            return null;
        }
        return name == null ? dir.getPath() : new File(dir, name).getPath();
    }
}

/*
 * Collects the prefs file names, upload URLs and directory names the analytics SDK uses, and
 * locates files on disk. PrefsLocator finds shared-preferences files under the app's data
 * directory and works out the external teemo directory once, when that nested class is first
 * initialized. ExternalDir exposes that external path.
 */
package com.renvozo.library.analytics.sdk.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.File;

public final class StoragePaths {

    static final String IMMEDIATE_DEBUG = "immediate_debug";
    static final String INTERNAL_TEST = "internal_test";

    static final String SUFFIX_MO = ".mo";
    static final String SUFFIX_LOG = ".log";

    /**
     * Both prefs names end in ".mo", so on disk their files are, for example, "TeemoPrefs.mo.xml".
     */
    static final String TEEMO_PREFS_FILE = "TeemoPrefs" + SUFFIX_MO;
    static final String SHARE_PREFS_FILE = "SharePrefs" + SUFFIX_MO;

    static final String URL_REFRESH_GID = "https://gid.stats.example/refresh_gid";
    static final String URL_PLAIN = "https://upload.stats.example/plain";
    static final String URL_CONTROL = "https://upload.stats.example/control?app_key=%s";
    static final String URL_URGENT_CONTROL = "https://upload.stats.example/urgent_control?app_key=%s";
    static final String URL_AB_ALLOT = "https://ab.stats.example/ab_allot";

    static final String APP_DIR_NAME = false ? "teemo" : "teemo_test";

    public static class PrefsLocator {

        /**
         * Cached by getDataDir; if something assigns a non-null value first, that value is
         * returned instead.
         */
        public static String dataDir;

        /**
         * @see Environment#MEDIA_MOUNTED
         */
        public static final boolean isSdCardMounted = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());

        /**
         * 获取外部存储器路径
         */
        public static final String externalDir = isSdCardMounted
                ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;

        /**
         * 外部存储中的 teemo 目录，默认为隐藏目录
         */
        public static final String teemoDir = isSdCardMounted
                ? (externalDir + File.separator + (StoragePaths.useVisibleDir ? "teemo" : ".teemo"))
                : null;

        /**
         * Reads the ApplicationInfo data directory only once and then keeps reusing the cached
         * string.
         */
        public static String getDataDir(Context context) {
            if (dataDir == null) {
                dataDir = context.getApplicationInfo().dataDir;
            }
            return dataDir;
        }

        /**
         * Checks for "<dataDir>/shared_prefs/<name>.xml" first, so a missing prefs file gives null
         * instead of an empty SharedPreferences.
         */
        @Nullable
        public static SharedPreferences getExistingPrefs(Context context, String name) {
            File sharedPrefsFile = getPrefsFile(context, name + ".xml");
            if (!sharedPrefsFile.exists()) {
                return null;
            }
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        /**
         * For fileName "SharePrefs.mo.xml", this returns the file
         * "<dataDir>/shared_prefs/SharePrefs.mo.xml".
         */
        public static File getPrefsFile(Context context, String fileName) {
            String filePath = getDataDir(context) + File.separator + "shared_prefs";
            return new File(filePath, fileName);
        }
    }

    /**
     * Read only while PrefsLocator's static fields are being initialized, so changing it
     * afterwards does not change teemoDir.
     */
    public static boolean useVisibleDir = false;

    /** Name of the app-private directory (Context.getDir) that holds the gid data file. */
    public static final String PRIVATE_DIR = "teemo";

    /** The shared external directory of the SDKs' data files; null when no storage is mounted. */
    public static class ExternalDir {
        @Nullable
        public static String getPath() {
            // Null when external storage was not mounted at the time PrefsLocator was initialized.
            return PrefsLocator.teemoDir;
        }
    }

}

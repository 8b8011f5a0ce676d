/*
 * Holds the module's switches and constants, along with StorageUtils, which builds paths under the
 * app data directory and external storage. The debug flag chooses between a visible "gid" external
 * folder and a hidden ".gid" one. The compile-time INTERNAL_TEST flag chooses folderName.
 * StorageUtils caches the data directory from the first Context it is given and returns null when
 * external storage is not mounted or cannot be read.
 */
package com.renvozo.library.gid.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.File;

public final class GidConfig {

    private static final boolean INTERNAL_TEST = false;

    public static boolean debug;

    static final String logSuffix = ".log";

    static final String moSuffix = ".mo";

    public static class StorageUtils {

        private static String dataDir;

        public static String getDataDir(final Context context) {
            // The data directory is read once and reused for every later context. No lock guards
            // it, so the first concurrent callers may each read it.
            if (dataDir == null) {
                dataDir = context.getApplicationInfo().dataDir;
            }
            return dataDir;
        }

        public static String getGidDirectory() {
            String extRoot = getExternalRoot();
            if (extRoot == null || extRoot.length() == 0) {
                return null;
            }
            // When debug is off, the folder name starts with a dot, so file browsers that hide
            // dot-files do not list it.
            return extRoot + File.separator + (debug ? "gid" : ".gid");
        }

        public static String getExternalRoot() {
            try {
                return isExternalMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Nullable
        public static SharedPreferences getSharedPrefs(Context context, String prefName) {
            // This opens the preferences only if "<prefName>.xml" already exists in
            // data/shared_prefs. Otherwise it returns null rather than letting
            // getSharedPreferences start an empty store.
            boolean exists = getSharedPrefsFile(context, prefName + ".xml").exists();
            if (!exists) {
                return null;
            }
            return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }

        public static File getSharedPrefsFile(Context context, String name) {
            String path = GidConfig.StorageUtils.getDataDir(context)
                    + File.separator + "shared_prefs";
            return new File(path, name);
        }

        public static boolean isExternalMounted() {
            try {
                return Environment.MEDIA_MOUNTED
                        .equals(Environment.getExternalStorageState());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /////////////////////////////////////////////GID Constants///////////////////////////////////////////////////

    /**
     * Key of the internal test switch.
     */
    static final String internalTestKey = "internal_test";

    /**
     * A URL for gid refreshing.
     */
    static final String refreshUrl = "https://stats.example/refresh_gid";

    /**
     * Key of the immediate debug switch.
     */
    static final String immediateDebugKey = "immediate_debug";

    /**
     * This is set in the static block from INTERNAL_TEST. With that flag false, the value is
     * "gid".
     */
    static final String folderName;

    static {
        folderName = INTERNAL_TEST ? "gid_test" : "gid";
    }
}

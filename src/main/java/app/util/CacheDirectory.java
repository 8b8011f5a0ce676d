/*
 * Builds per-name cache directory paths and creates the directories. It prefers the app's folder
 * under Android/data on external storage and falls back to the internal cache dir. getCachePath
 * picks the root through isExternalStorageWritable, appends the name and a separator, then calls
 * ensureDirectory. The package name and the internal cache dir come from AppContext, so its
 * context must already be set.
 */
package app.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.nordadex.apm.core.trace.MethodTrace;

import java.io.File;

public class CacheDirectory {

    public static boolean ensureDirectory(String path) {

        try {
            MethodTrace.enter(7720);

            File dir = new File(path);

            // Returns true when the directory is created or already exists as a directory. Returns
            // false if mkdirs fails or if a plain file occupies the path.
            if(!dir.exists()) {
                return dir.mkdirs();
            }

            return dir.isDirectory();
        } finally {
            MethodTrace.exit(7720);
        }
    }

    public static String getCachePath(String name) {

        try {
            MethodTrace.enter(7717);

            StringBuilder path = new StringBuilder();

            if(isExternalStorageWritable()){
                // Example: with name "img" and writable external storage this yields
                // <external>/Android/data/<package>/cache/img/; otherwise it yields <internal
                // cache>/img/.
                path.append(getExternalDataDir()).append("cache").append(File.separator);
            }else {
                path.append(getInternalCacheDir());
            }

            path.append(name).append(File.separator);

            // The boolean from ensureDirectory is not checked, so the path is returned whether or
            // not the directory exists.
            ensureDirectory(path.toString());

            return path.toString();
        } finally {
            MethodTrace.exit(7717);
        }
    }

    public static String getInternalCacheDir() {

        try {
            MethodTrace.enter(7719);

            return AppContext.getContext().getCacheDir().getAbsolutePath() + File.separator;
        } finally {
            MethodTrace.exit(7719);
        }
    }

    public static String getExternalDataDir() {

        try {
            MethodTrace.enter(7718);

            // Every root built here ends with a separator, so callers can append names directly.
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getAndroidDataPath() + File.separator;
        } finally {
            MethodTrace.exit(7718);
        }
    }

    public static String getPackageName() {

        try {
            MethodTrace.enter(7716);

            return AppContext.getContext().getPackageName();
        } finally {
            MethodTrace.exit(7716);
        }
    }

    private static String getAndroidDataPath() {

        try {
            MethodTrace.enter(7715);

            return "Android/data/" + getPackageName();
        } finally {
            MethodTrace.exit(7715);
        }
    }

    public static boolean isExternalStorageWritable() {

        try {
            MethodTrace.enter(7721);

            boolean ret = false;

            // External storage must be mounted and writable by this app
            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // The check uses the app's stored context. Any result other than
                // PERMISSION_GRANTED leaves ret false.
                int permissionCheck = ContextCompat.checkSelfPermission(AppContext.getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    ret = true;
                }
            }

            return ret;
        } finally {
            MethodTrace.exit(7721);
        }
    }
}

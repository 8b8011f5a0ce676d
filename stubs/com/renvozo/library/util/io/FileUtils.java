// Stand-in for the maker's utility library (com.renvozo.library.util.io, not served): the called
// file helpers, done with java.io.
package com.renvozo.library.util.io;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Copies a file, creating the target's folders; false when the source is missing or the copy fails.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        if (!isFileExist(sourcePath) || TextUtils.isEmpty(targetPath)) {
            return false;
        }
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

/*
 * Static helpers that check for and create files by path; the private constructor keeps the class
 * from being instantiated.
 */
package net.jalvovia.util;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Creates the file and any missing parent folders.
     */
    public static boolean createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // False if the file already exists; mkdirs' result is not checked, so a parent that could
        // not be made surfaces as an IOException here.
        return file.createNewFile();
    }
}

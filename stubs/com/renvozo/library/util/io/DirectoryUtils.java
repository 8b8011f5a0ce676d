// Stand-in for the maker's utility library (not served), folder helpers: only the member the tree
// calls, over java.io.
package com.renvozo.library.util.io;

import java.io.File;

public class DirectoryUtils {

    /** Deletes everything in dir, and dir itself when deleteSelf; true when all went. */
    public static boolean deleteDirectory(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean deleted = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= child.isDirectory() ? deleteDirectory(child, true) : child.delete();
            }
        }
        if (deleteSelf) {
            deleted &= dir.delete();
        }
        return deleted;
    }
}

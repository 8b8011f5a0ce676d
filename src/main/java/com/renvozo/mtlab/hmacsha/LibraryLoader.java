/*
 * Holds one library file path and loads that library with System.load on request.
 */
package com.renvozo.mtlab.hmacsha;

import com.nordadex.apm.trace.BlockTrace;

/***
 * 允许指定外部库路径
 */
public class LibraryLoader {
    private static String libraryPath;

    static {
        try {
            BlockTrace.begin(9830);
            libraryPath = "";
        } finally {
            BlockTrace.end(9830);
        }
    }

    /**
     * setLibraryPath must run first with an absolute file path, because System.load rejects the
     * initial empty path with an UnsatisfiedLinkError.
     */
    public static void loadFromPath() {
        try {
            BlockTrace.begin(9828);
            System.load(libraryPath);
        } finally {
            BlockTrace.end(9828);
        }
    }

    public static void setLibraryPath(String libraryPath) {
        try {
            BlockTrace.begin(9829);
            LibraryLoader.libraryPath = libraryPath;
        } finally {
            BlockTrace.end(9829);
        }
    }
}

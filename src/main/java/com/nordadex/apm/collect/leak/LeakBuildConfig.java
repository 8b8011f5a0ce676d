/*
 * Build constants for the leak module: release build type, with debug off.
 */
package com.nordadex.apm.collect.leak;

public final class LeakBuildConfig {
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.nordadex.apm.collect.leak";

    public static final String BUILD_TYPE = "release";
}

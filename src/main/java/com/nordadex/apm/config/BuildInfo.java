/*
 * Compile-time build flags for the collect package: a release build with debugging disabled.
 */
package com.nordadex.apm.config;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.nordadex.apm.collect";
  public static final String BUILD_TYPE = "release";
}

/*
 * Compile-time constants for the base module: a release build with debugging off, a version name,
 * and a cache size limit of 100.
 */
package com.nordadex.apm.collect.base;

public final class BaseConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.nordadex.apm.collect.base";
  public static final String BUILD_TYPE = "release";
  public static final int MAX_CACHE_SIZE = 100;
  public static final String VERSION_NAME = "1.0.0";
}

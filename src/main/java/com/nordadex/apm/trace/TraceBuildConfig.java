/*
 * Compile-time build constants for the trace module, fixed to a release build without debugging.
 */
package com.nordadex.apm.trace;

public final class TraceBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.nordadex.apm.collect.trace";
  public static final String BUILD_TYPE = "release";
}

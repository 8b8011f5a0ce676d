/*
 * Build constants for the disk-space collector: a release build, debugging off and a package name.
 */
package com.nordadex.apm.diskspace;

public final class DiskSpaceConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.nordadex.apm.collect.diskspace";
  public static final String BUILD_TYPE = "release";
}

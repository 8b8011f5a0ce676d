/*
 * Build constants for the package-manager disk-space collector: a release build, debugging off and
 * a fixed package name.
 */
package com.nordadex.apm.config.diskspace.packagemanager;

public final class PackageManagerConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.nordadex.apm.collect.diskspace.pm";
  public static final String BUILD_TYPE = "release";
}

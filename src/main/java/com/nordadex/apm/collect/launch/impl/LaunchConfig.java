package com.nordadex.apm.collect.launch.impl;

/**
 * Config constants for the launch collector.
 */
public final class LaunchConfig {
  /**
   * DEBUG is a constant false, so code guarded by it can be compiled out.
   */
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.nordadex.apm.collect.launch";
  public static final String BUILD_TYPE = "release";
}

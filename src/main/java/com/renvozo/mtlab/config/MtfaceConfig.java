/*
 * Compile-time build constants (version name and code, debug off, release build type, empty
 * flavor, package name); static final constants like these are inlined into callers.
 */
package com.renvozo.mtlab.config;

public final class MtfaceConfig {
  public static final String versionName = "100";

  public static final int versionCode = 100;

  public static final boolean debug = false;

  public static final String packageName = "com.renvozo.mtlab.mtface.jni";

  public static final String buildType = "release";

  public static final String flavor = "";
}

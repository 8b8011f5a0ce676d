/*
 * Static final build constants, inlined into callers at compile time: version "100"/100, debug
 * false, release build type, empty flavor, and a package name string.
 */
package com.renvozo.mtlab.facedetector;

public final class FaceDetectorConfig {
  public static final String versionName = "100";

  public static final int versionCode = 100;

  public static final boolean debug = false;

  public static final String packageName = "com.renvozo.mtlab.mtface.model.face_detector";

  public static final String buildType = "release";

  public static final String flavor = "";
}

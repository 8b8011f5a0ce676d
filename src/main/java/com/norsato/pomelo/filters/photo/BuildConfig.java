package com.norsato.pomelo.filters.photo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norsato.pomelo.filters.photo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplay";
  public static final int VERSION_CODE = 30213;
  public static final String VERSION_NAME = "3.0.213";
  public static final boolean IS_TEST_BUILD = false;
}

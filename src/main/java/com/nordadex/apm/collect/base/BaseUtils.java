/*
 * Non-instantiable holder whose nested class exposes one fixed layout resource identifier.
 */
package com.nordadex.apm.collect.base;

public final class BaseUtils {

  private BaseUtils() {
  }

  public static final class Layout2 {
    public static final int LAYOUT_ID = 2131755149;

    private Layout2() {
    }
  }
}

/*
 * Holds one layout resource id, equal to BaseUtils.Layout2.LAYOUT_ID, in a nested class.
 */
package com.nordadex.apm.trace;

public final class TraceResources {

  private TraceResources() {
  }

  public static final class Layout2 {
    public static final int LAYOUT_ID = 2131755149;

    private Layout2() {
    }
  }
}

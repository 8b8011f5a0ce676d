/*
 * Empty class whose private constructor prevents creating instances.
 */
package com.nordadex.apm.diskspace;

public final class DiskSpaceUtils {

  private DiskSpaceUtils() {
  }
}

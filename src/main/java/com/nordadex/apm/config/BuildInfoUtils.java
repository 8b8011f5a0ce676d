/*
 * Member-less class whose private constructor blocks instantiation from outside.
 */
package com.nordadex.apm.config;

public final class BuildInfoUtils {

  private BuildInfoUtils() {
  }
}

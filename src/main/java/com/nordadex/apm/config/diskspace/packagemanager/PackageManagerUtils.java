/*
 * Empty, non-instantiable class in which only a private constructor is declared.
 */
package com.nordadex.apm.config.diskspace.packagemanager;

public final class PackageManagerUtils {

  private PackageManagerUtils() {
  }
}

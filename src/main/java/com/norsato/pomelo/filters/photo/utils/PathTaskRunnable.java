/*
 * Runnable that captures a PermissionHelper and a path string, then on run calls requestPermission
 * with that path on the helper.
 */
package com.norsato.pomelo.filters.photo.utils;

public final class PathTaskRunnable implements Runnable {
  public final PermissionHelper target;

  public final String path;

  public PathTaskRunnable(PermissionHelper target, String path) {
    this.target = target;
    this.path = path;
  }

  @Override public final void run() {
    target.requestPermission(path);
  }
}

/*
 * Runnable that, when run, calls finishActivity on the PermissionHelper given at construction.
 */
package com.norsato.pomelo.filters.photo.utils;

public final class DismissTaskRunnable implements Runnable {
  public final PermissionHelper target;

  public DismissTaskRunnable(PermissionHelper target) {
    this.target = target;
  }

  @Override public final void run() {
    target.finishActivity();
  }
}

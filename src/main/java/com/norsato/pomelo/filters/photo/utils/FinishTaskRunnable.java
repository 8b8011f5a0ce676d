/*
 * Runnable whose run calls handleBackPressed on the PermissionHelper passed in at construction.
 */
package com.norsato.pomelo.filters.photo.utils;

public final class FinishTaskRunnable implements Runnable {
  public final PermissionHelper target;

  public FinishTaskRunnable(PermissionHelper target) {
    this.target = target;
  }

  @Override public final void run() {
    target.handleBackPressed();
  }
}

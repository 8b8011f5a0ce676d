/*
 * Runnable that calls resetPendingProtocol on the captured PresetFragment each time it runs,
 * holding no other state.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class PresetRunnable implements Runnable {
  public final PresetFragment target;

  public PresetRunnable(PresetFragment target) {
    this.target = target;
  }

  @Override
  public final void run() {
    this.target.resetPendingProtocol();
  }
}

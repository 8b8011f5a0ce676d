/*
 * Runnable that defers the held startup collector's app-init step to whichever thread runs it.
 */
package com.nordadex.apm.collect.launch.impl;

public final class LaunchTask implements Runnable {
  public final StartupImpl collector;
  public LaunchTask(StartupImpl collector){
    this.collector=collector;
  }
  @Override
  public final void run() {
    StartupImpl.initAppInit(collector);
  }
}

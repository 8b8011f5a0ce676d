package com.nordadex.apm.diskspace;

/**
 * Adapts posting the idle-handler registration for the held collector into a Runnable.
 */
public final class DiskSpaceCleanTask implements Runnable {
  public final DiskSpaceCollector collector;

  public DiskSpaceCleanTask(DiskSpaceCollector collector) {
    this.collector = collector;
  }

  @Override
  public final void run() {
    DiskSpaceCollector.postRegisterIdleHandler(collector);
  }
}

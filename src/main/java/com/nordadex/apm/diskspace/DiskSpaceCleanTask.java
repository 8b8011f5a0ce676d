package com.nordadex.apm.diskspace;

/**
 * Adapts the idle-handler registration of the held collector into a Runnable.
 */
public final class DiskSpaceCleanTask implements Runnable {
  public final DiskSpaceCollector collector;

  public DiskSpaceCleanTask(DiskSpaceCollector collector) {
    this.collector = collector;
  }

  @Override
  public final void run() {
    collector.registerIdleHandler();
  }
}

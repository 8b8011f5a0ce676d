package com.nordadex.apm.diskspace;

/**
 * Adapts the app-size collection of the held collector into a Runnable.
 */
public final class DiskSpaceScanTask implements Runnable {
  public final DiskSpaceCollector collector;

  public DiskSpaceScanTask(DiskSpaceCollector collector) {
    this.collector = collector;
  }

  @Override
  public final void run() {
    collector.collectAppSize();
  }
}

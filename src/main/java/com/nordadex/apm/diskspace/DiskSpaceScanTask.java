package com.nordadex.apm.diskspace;

/**
 * Adapts the static app-size collection call for the held collector into a Runnable.
 */
public final class DiskSpaceScanTask implements Runnable {
  public final DiskSpaceCollector collector;

  public DiskSpaceScanTask(DiskSpaceCollector collector) {
    this.collector = collector;
  }

  @Override
  public final void run() {
    DiskSpaceCollector.launchAppSizeCollection(collector);
  }
}

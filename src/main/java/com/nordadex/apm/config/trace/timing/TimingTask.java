/*
 * Captures a start and an end time at construction and hands both to BlockMonitor's block report
 * when run.
 */
package com.nordadex.apm.config.trace.timing;

public final class TimingTask implements Runnable {
  public final long startTime;
  public final long endTime;

  public TimingTask(long startTime, long endTime) {
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public final void run() {
    BlockMonitor.INSTANCE.reportBlock(endTime, startTime);
  }
}

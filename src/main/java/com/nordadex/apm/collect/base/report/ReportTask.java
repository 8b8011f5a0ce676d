/*
 * Runnable that starts the supervisor's ready-data report, passing the held supervisor both as
 * receiver and as argument.
 */
package com.nordadex.apm.collect.base.report;

public final class ReportTask implements Runnable {
  public final ApmReportSupervisor reporter;
  public ReportTask(ApmReportSupervisor reporter) {
    this.reporter=reporter;
  }
  @Override
  public final void run() {
    reporter.doReportReadyData(reporter);
  }
}

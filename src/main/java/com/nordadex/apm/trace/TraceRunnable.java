/*
 * Shared stateless Runnable. Each run reports one frame to BlockTrace, so one instance can be
 * posted again and again.
 */
package com.nordadex.apm.trace;

public final class TraceRunnable implements Runnable {
  public final static TraceRunnable INSTANCE = new TraceRunnable();

  private TraceRunnable(){}

  @Override
  public final void run() {
    BlockTrace.onFrame();
  }
}

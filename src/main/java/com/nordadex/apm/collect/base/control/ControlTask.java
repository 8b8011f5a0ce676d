/*
 * Stateless singleton Callable that runs the blocking control-config fetch when called, so an
 * executor can perform it and return the result through a future.
 */
package com.nordadex.apm.collect.base.control;

import java.util.concurrent.Callable;

public final class ControlTask implements Callable {
  public static final ControlTask INSTANCE = new ControlTask();

  private ControlTask() {
  }

  @Override
  public final Object call() {
    return PixDynamicControl.fetchControlConfigBlocking();
  }
}

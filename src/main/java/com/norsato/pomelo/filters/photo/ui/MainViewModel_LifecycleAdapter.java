/*
 * Routes lifecycle events to MainViewModel: it ignores the onAny pass and, on ON_START, calls
 * checkPresetCode. When a MethodCallsLogger is given, approveCall lets the call through only the
 * first time for that method and call type, so it does not run twice for one event.
 */
package com.norsato.pomelo.filters.photo.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.nordadex.apm.trace.BlockTrace;

public class MainViewModel_LifecycleAdapter implements GeneratedAdapter {
  final MainViewModel viewModel;

  MainViewModel_LifecycleAdapter(MainViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    try {
      BlockTrace.enter(2598);
      boolean hasLogger = logger != null;
      if (onAny) {
        return;
      }
      if (event == Lifecycle.Event.ON_START) {
        if (!hasLogger || logger.approveCall("checkPresetCode", 1)) {
          viewModel.checkPresetCode();
        }
      }
    } finally {
      BlockTrace.exit(2598);
    }
  }
}

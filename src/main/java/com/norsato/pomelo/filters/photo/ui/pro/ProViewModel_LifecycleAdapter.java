/*
 * Lifecycle adapter that calls the view model's onDestroy when its owner reaches ON_DESTROY, and
 * does nothing for any other event.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.nordadex.apm.core.trace.PerformanceTrace;

public class ProViewModel_LifecycleAdapter implements GeneratedAdapter {

    final ProViewModel viewModel;

    ProViewModel_LifecycleAdapter(ProViewModel receiver) {
        this.viewModel = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        try {
            PerformanceTrace.enterMethod(2303);
            boolean hasLogger = logger != null;
            // Only the specific-event pass is handled; the ON_ANY pass returns at once.
            if (onAny) {
                return;
            }
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Without a logger the call always goes ahead; with one, approveCall lets
                // onDestroy run only once per event even if it is dispatched more than once.
                if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                    this.viewModel.onDestroy();
                }
            }
        } finally {
            PerformanceTrace.exitMethod(2303);
        }
    }
}

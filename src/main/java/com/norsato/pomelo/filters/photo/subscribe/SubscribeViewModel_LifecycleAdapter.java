/*
 * Passes lifecycle events from a LifecycleOwner to the held SubscribeViewModel. Only ON_DESTROY
 * leads to a call, which is to onDestroy. When a MethodCallsLogger is supplied, the call happens
 * only if the logger approves it.
 */
package com.norsato.pomelo.filters.photo.subscribe;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class SubscribeViewModel_LifecycleAdapter implements GeneratedAdapter {
    final SubscribeViewModel viewModel;

    SubscribeViewModel_LifecycleAdapter(SubscribeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Note: if you do not have any onAny method, you could safely remove the following
        // lines.
        boolean hasLogger = logger != null;
        // An ON_ANY dispatch returns here and calls nothing. Only the per-event dispatch reaches
        // the ON_DESTROY check.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            // With no logger the call always goes through.
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                viewModel.onDestroy();
            }
            return;
        }
    }
}

/*
 * Routes lifecycle events to PresetViewModel: on ON_RESUME it calls onFragmentStart, and it
 * ignores any-event dispatches and every other event.
 */
package com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.preset;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class PresetViewModel_LifecycleAdapter implements GeneratedAdapter {
    final PresetViewModel viewModel;

    PresetViewModel_LifecycleAdapter(PresetViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With no logger the call always proceeds; when a logger is present, approveCall
            // decides whether onFragmentStart runs for this event.
            if (!hasLogger || logger.approveCall("onFragmentStart", 1)) {
                viewModel.onFragmentStart();
            }
            return;
        }
    }

}

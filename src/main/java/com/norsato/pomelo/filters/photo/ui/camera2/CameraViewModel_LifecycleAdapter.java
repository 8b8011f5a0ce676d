/*
 * Routes lifecycle events to CameraViewModel: ON_START, ON_STOP and ON_DESTROY call onStart,
 * onStop and onDestroy. Every other event, and any dispatch with onAny set, is ignored.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CameraViewModel_LifecycleAdapter implements GeneratedAdapter {
    final CameraViewModel viewModel;

    CameraViewModel_LifecycleAdapter(CameraViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_STOP) {
                if (!hasLogger || logger.approveCall("onStop", 1)) {
                    this.viewModel.onStop();
                }
                return;
            }

            if (event == Lifecycle.Event.ON_START) {
                if (!hasLogger || logger.approveCall("onStart", 1)) {
                    this.viewModel.onStart();
                }
                return;
            }

            if (event == Lifecycle.Event.ON_DESTROY) {
                if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                    this.viewModel.onDestroy();
                }
            }
        }
    }
}

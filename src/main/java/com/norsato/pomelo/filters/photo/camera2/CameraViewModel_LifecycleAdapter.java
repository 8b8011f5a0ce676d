/*
 * Routes lifecycle events from a LifecycleOwner to CameraViewModel's onStart, onStop and
 * onDestroy, and ignores all other events.
 */
package com.norsato.pomelo.filters.photo.camera2;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class CameraViewModel_LifecycleAdapter implements GeneratedAdapter {

    final CameraViewModel viewModel;

    CameraViewModel_LifecycleAdapter(CameraViewModel cameraViewModel) {
        this.viewModel = cameraViewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // There is no ON_ANY handler, so those calls do nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // With a logger present, the method runs only if approveCall allows it for that name
            // and call type 1; without a logger it always runs.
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
            return;
        }
    }
}

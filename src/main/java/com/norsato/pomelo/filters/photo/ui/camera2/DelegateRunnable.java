/*
 * Adapts a CameraController.ControllerTask to Runnable: each run calls the task's execute once, on
 * whichever thread runs it.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class DelegateRunnable implements Runnable {
    public final CameraController.ControllerTask task;

    public DelegateRunnable(CameraController.ControllerTask controllerTask) {
        this.task = controllerTask;
    }

    @Override
    public final void run() {
        this.task.execute();
    }
}

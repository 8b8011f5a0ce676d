/*
 * EraserController.redo queues this on the priority executor, so the index move and snapshot
 * decode run off the main thread.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

public final class RedoTask implements Runnable {
    public final EraserController controller;

    public RedoTask(EraserController eraserController) {
        this.controller = eraserController;
    }

    @Override
    public final void run() {
        this.controller.redoInBackground();
    }
}

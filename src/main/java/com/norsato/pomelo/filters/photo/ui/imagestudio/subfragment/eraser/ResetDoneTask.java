/*
 * Posted to the main thread after resetStackInBackground, so onResetDone tells the listener about
 * the new single-step stack.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

public final class ResetDoneTask implements Runnable {
    public final EraserController controller;

    public ResetDoneTask(EraserController eraserController) {
        this.controller = eraserController;
    }

    @Override
    public final void run() {
        this.controller.onResetDone();
    }
}

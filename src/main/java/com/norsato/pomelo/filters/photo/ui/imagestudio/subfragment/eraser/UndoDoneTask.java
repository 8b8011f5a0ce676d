/*
 * Posted to the main thread after an undo finishes on the worker, so onUndoDone reports the stack
 * change there.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

public final class UndoDoneTask implements Runnable {
    public final EraserController controller;

    public UndoDoneTask(EraserController eraserController) {
        this.controller = eraserController;
    }

    @Override
    public final void run() {
        this.controller.onUndoDone();
    }
}

/*
 * Posted to the main thread after a redo finishes on the worker, so onRedoDone reports the stack
 * change there.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

public final class RedoDoneTask implements Runnable {
    public final EraserController controller;

    public RedoDoneTask(EraserController eraserController) {
        this.controller = eraserController;
    }

    @Override
    public final void run() {
        this.controller.onRedoDone();
    }
}

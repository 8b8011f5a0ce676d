/*
 * EraserController posts this to the main thread after an eliminate step, so finishEliminate, and
 * with it onEliminateFinished, runs there.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

public final class FinishEliminateTask implements Runnable {
    public final EraserController controller;

    public FinishEliminateTask(EraserController eraserController) {
        this.controller = eraserController;
    }

    @Override
    public final void run() {
        this.controller.finishEliminate();
    }
}

/*
 * Adapts an EraserController to Runnable so that each run calls its resetEditStack, letting the
 * reset be queued wherever a Runnable fits.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

public final class EraserRunnable implements Runnable {
    public final EraserController controller;

    public EraserRunnable(EraserController eraserController) {
        this.controller = eraserController;
    }

    @Override
    public final void run() {
        this.controller.resetEditStack();
    }
}

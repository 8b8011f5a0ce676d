package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

/**
 * Binds the fragment and controller, so displaySession can be posted later with the controller
 * it should show.
 */
public final class ShowSessionTask implements Runnable {
    public final EraserFragment fragment;
    public final EraserController controller;

    public ShowSessionTask(EraserFragment eraserFragment, EraserController eraserController) {
        this.fragment = eraserFragment;
        this.controller = eraserController;
    }

    @Override
    public final void run() {
        this.fragment.displaySession(this.controller);
    }
}

package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

/**
 * Deferred call to attachSession, so it can be posted rather than run inline.
 */
public final class PrepareEraserTask implements Runnable {
    public final EraserFragment fragment;

    public PrepareEraserTask(EraserFragment eraserFragment) {
        this.fragment = eraserFragment;
    }

    @Override
    public final void run() {
        this.fragment.attachSession();
    }
}

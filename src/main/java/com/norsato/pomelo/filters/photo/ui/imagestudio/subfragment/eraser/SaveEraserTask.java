package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

/**
 * Deferred call to the fragment's resetMask; it does no saving itself.
 */
public final class SaveEraserTask implements Runnable {
    public final EraserFragment fragment;

    public SaveEraserTask(EraserFragment eraserFragment) {
        this.fragment = eraserFragment;
    }

    @Override
    public final void run() {
        this.fragment.resetMask();
    }
}

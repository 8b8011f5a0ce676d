/*
 * Holds one fragment and, when run, calls its commitMask, so that call can be posted or queued
 * instead of made inline.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

/**
 * Deferred call to the fragment's commitMask.
 */
public final class ApplyEraserTask implements Runnable {
    public final EraserFragment fragment;

    public ApplyEraserTask(EraserFragment eraserFragment) {
        this.fragment = eraserFragment;
    }

    @Override
    public final void run() {
        this.fragment.commitMask();
    }
}

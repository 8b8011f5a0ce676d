package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

/**
 * A Runnable, not a view listener; running it only calls requestProFeature on the fragment.
 */
public final class PurchaseClickListener implements Runnable {
    public final EraserFragment fragment;

    public PurchaseClickListener(EraserFragment eraserFragment) {
        this.fragment = eraserFragment;
    }

    @Override
    public final void run() {
        this.fragment.requestProFeature();
    }
}

/*
 * Holds one size indicator and hides it when run, so the hide can be posted or scheduled rather
 * than done at once.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

public final class HideSizeIndicatorTask implements Runnable {
    public final EraserFragment.SizeIndicator indicator;

    public HideSizeIndicatorTask(EraserFragment.SizeIndicator sizeIndicator) {
        this.indicator = sizeIndicator;
    }

    @Override
    public final void run() {
        this.indicator.hide();
    }
}

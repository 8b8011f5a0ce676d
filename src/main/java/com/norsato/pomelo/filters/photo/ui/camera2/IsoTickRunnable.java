package com.norsato.pomelo.filters.photo.ui.camera2;

/**
 * Calls the ISO slider callback's applyDelayedValue on each run; it can be posted again.
 */
public final class IsoTickRunnable implements Runnable {
    public final CameraFragment.IsoSliderCallback callback;

    public IsoTickRunnable(CameraFragment.IsoSliderCallback isoSliderCallback) {
        this.callback = isoSliderCallback;
    }

    @Override
    public final void run() {
        this.callback.applyDelayedValue();
    }
}

package com.norsato.pomelo.filters.photo.ui.camera2;

/**
 * Calls the exposure slider callback's applyDelayedValue on each run; it can be posted again.
 */
public final class ExposureTickRunnable implements Runnable {
    public final CameraFragment.ExposureSliderCallback callback;

    public ExposureTickRunnable(CameraFragment.ExposureSliderCallback exposureSliderCallback) {
        this.callback = exposureSliderCallback;
    }

    @Override
    public final void run() {
        this.callback.applyDelayedValue();
    }
}

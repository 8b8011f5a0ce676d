package com.norsato.pomelo.filters.photo.ui.camera2;

/**
 * Calls the exposure slider callback's tick on each run; one instance can be posted repeatedly.
 */
public final class ExposureTickRunnable implements Runnable {
    public final CameraFragment.ExposureSliderCallback callback;

    public ExposureTickRunnable(CameraFragment.ExposureSliderCallback exposureSliderCallback) {
        this.callback = exposureSliderCallback;
    }

    @Override
    public final void run() {
        this.callback.onTick();
    }
}

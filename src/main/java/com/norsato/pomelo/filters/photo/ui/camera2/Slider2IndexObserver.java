/*
 * Passes each value the observed data emits, cast to Integer, to the fragment's
 * onSlider2IndexChanged; a value of another type throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import androidx.lifecycle.Observer;

public final class Slider2IndexObserver implements Observer {
    public final CameraFragment fragment;

    public Slider2IndexObserver(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onSlider2IndexChanged((Integer) obj);
    }
}

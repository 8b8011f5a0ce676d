package com.norsato.pomelo.filters.photo.ui.camera2.view;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

/**
 * Passes each consumed value to setPitchValue on the AirLevelView given at construction.
 */
public final class AirLevelPitchCallback implements ValueConsumer {

    public final AirLevelView airLevelView;

    public AirLevelPitchCallback(AirLevelView airLevelView) {
        this.airLevelView = airLevelView;
    }

    @Override
    public final void accept(Object value) {
        // The value must be a Float, or the cast throws ClassCastException.
        this.airLevelView.setPitchValue((Float) value);
    }
}

package com.norsato.pomelo.filters.photo.ui.camera2.view;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

/**
 * Passes each consumed value to setRollValue on the AirLevelView given at construction.
 */
public final class AirLevelRollCallback implements ValueConsumer {

    public final AirLevelView airLevelView;

    public AirLevelRollCallback(AirLevelView airLevelView) {
        this.airLevelView = airLevelView;
    }

    @Override
    public final void accept(Object value) {
        // The value must be a Float, or the cast throws ClassCastException.
        this.airLevelView.setRollValue((Float) value);
    }
}

/*
 * ValueConsumer that casts each accepted value to Float and forwards it to the view's
 * setTargetRotationValue; other value types fail the cast.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class AirLevelValueCallback implements ValueConsumer {
    public final AirLevelView view;

    public AirLevelValueCallback(AirLevelView view) {
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        view.setTargetRotationValue((Float) obj);
    }
}

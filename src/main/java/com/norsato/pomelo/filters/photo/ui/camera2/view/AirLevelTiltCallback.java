/*
 * ValueConsumer that casts each accepted value to Float and forwards it to the view's
 * setRotationValue; other value types fail the cast.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class AirLevelTiltCallback implements ValueConsumer {
    public final AirLevelView view;

    public AirLevelTiltCallback(AirLevelView view) {
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        view.setRotationValue((Float) obj);
    }
}

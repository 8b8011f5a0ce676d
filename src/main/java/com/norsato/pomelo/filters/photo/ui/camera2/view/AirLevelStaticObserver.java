/*
 * Lifecycle observer that casts each emitted value to Float and passes it, with the held view, to
 * the static AirLevelView.bindTargetRotation.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

public final class AirLevelStaticObserver implements Observer {

    public final AirLevelView airLevelView;

    public AirLevelStaticObserver(AirLevelView airLevelView) {
        this.airLevelView = airLevelView;
    }

    @Override
    public final void onChanged(Object value) {
        // A non-Float emission fails here with ClassCastException.
        AirLevelView.bindTargetRotation(this.airLevelView, (Float) value);
    }
}

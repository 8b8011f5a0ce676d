/*
 * Lifecycle Observer that casts each value to Vector3 and hands it, together with its
 * AirLevelView, to the static AirLevelView.bindOrientation; a value of any other type fails the
 * cast.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.camera2.support.Vector3;

public final class AirLevelStateObserver implements Observer {
    public final AirLevelView view;

    public AirLevelStateObserver(AirLevelView view) {
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        AirLevelView.bindOrientation(this.view, (Vector3) obj);
    }
}

package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

/**
 * Passes each Integer to AirLevelView.bindRotation; other types fail the cast.
 */
public final class AirLevelIntObserver implements Observer {
    public final AirLevelView view;

    public AirLevelIntObserver(AirLevelView view) {
        this.view = view;
    }

    @Override
    public final void onChanged(Object obj) {
        AirLevelView.bindRotation(this.view, (Integer) obj);
    }
}

/*
 * Observer that casts each value to CropEntity and hands it to the fragment's restoreEffect; a
 * value of another type fails the cast.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;

public final class EffectChangeObserver implements Observer {
    public final CropRotateFragment host;

    public EffectChangeObserver(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object object) {
        host.restoreEffect((CropEntity) object);
    }
}

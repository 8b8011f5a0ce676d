package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import androidx.lifecycle.Observer;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;

/**
 * Observer that casts each value to CropEntity and hands it to the host's setEffect.
 */
public final class EffectSelectObserver implements Observer {
    public final CropRotateFragment host;

    public EffectSelectObserver(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object object) {
        host.setEffect((CropEntity) object);
    }
}

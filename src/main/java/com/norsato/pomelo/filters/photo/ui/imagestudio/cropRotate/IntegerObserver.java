package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import androidx.lifecycle.Observer;

/**
 * Observer that casts each value to Integer before passing it to updateDrawState.
 */
public final class IntegerObserver implements Observer {
    public final CropRotateFragment host;

    public IntegerObserver(CropRotateFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object object) {
        host.updateDrawState((Integer) object);
    }
}

/*
 * Observer that casts each value to Boolean and hands it to the host fragment's setBlocking, which
 * switches its blocking state.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate;

import androidx.lifecycle.Observer;

public final class BooleanObserver implements Observer {
    public final BaseBindingFragment host;

    public BooleanObserver(BaseBindingFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object object) {
        host.setBlocking((Boolean) object);
    }
}

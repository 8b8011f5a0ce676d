/*
 * Stateless shared consumer passing each String it receives to the static
 * CameraFragment.onPathSaved; the private constructor leaves INSTANCE as the only instance.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PathSavedObserver implements ValueConsumer {
    public static final PathSavedObserver INSTANCE = new PathSavedObserver();

    private PathSavedObserver() {
    }

    @Override
    public final void accept(Object obj) {
        CameraFragment.onPathSaved((String) obj);
    }
}

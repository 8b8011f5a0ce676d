/*
 * Stateless shared consumer passing each String it receives to the static
 * CameraFragment.onPathChanged; the private constructor leaves INSTANCE as the only instance.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PathObserver implements ValueConsumer {
    public static final PathObserver INSTANCE = new PathObserver();

    private PathObserver() {
    }

    @Override
    public final void accept(Object obj) {
        CameraFragment.onPathChanged((String) obj);
    }
}

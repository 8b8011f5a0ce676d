/*
 * Shared stateless observer that casts each emitted value to Boolean and passes it to
 * ImageStudioActivity.access$3200.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import androidx.lifecycle.Observer;

public final class SwitchObserver implements Observer {
    public static final SwitchObserver instance = new SwitchObserver();

    private SwitchObserver() {
    }

    @Override
    public final void onChanged(Object obj) {
        ImageStudioActivity.access$3200((Boolean) obj);
    }
}

/*
 * Runnable that passes its consumer to the static NewPresetManager.notifyCallback on whichever
 * thread it is posted to.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetNotifyRunnable implements Runnable {
    public final ValueConsumer callback;

    public PresetNotifyRunnable(final ValueConsumer callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        NewPresetManager.notifyCallback(this.callback);
    }
}

/*
 * Runnable that carries a ValueConsumer and a NewPresetEntity and, when run, passes both to
 * NewPresetManager.access$3200, so that call can be queued and run later.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetEntityRunnable implements Runnable {
    public final ValueConsumer callback;
    public final NewPresetEntity entity;

    public PresetEntityRunnable(final ValueConsumer callback, final NewPresetEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public final void run() {
        NewPresetManager.access$3200(this.callback, this.entity);
    }
}

/*
 * Holds a callback and an entity captured at construction, and when run passes both to the static
 * NewPresetManager.updateEntity, so that update can be scheduled as a Runnable.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetUpdateRunnable implements Runnable {

    public final ValueConsumer callback;
    public final NewPresetEntity entity;

    public PresetUpdateRunnable(ValueConsumer callback, NewPresetEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public final void run() {
        NewPresetManager.updateEntity(callback, entity);
    }
}

/*
 * Holds a callback and an entity fixed at construction, and when run passes both to the static
 * NewPresetManager.deliverEntity, so that call can be scheduled as a Runnable.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetCallbackRunnable implements Runnable {

    public final ValueConsumer callback;
    public final NewPresetEntity entity;

    public PresetCallbackRunnable(ValueConsumer callback, NewPresetEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public final void run() {
        NewPresetManager.deliverEntity(callback, entity);
    }
}

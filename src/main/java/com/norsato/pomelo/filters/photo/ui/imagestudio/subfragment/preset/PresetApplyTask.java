/*
 * Runnable that, each time it runs, calls NewPresetManager.updatePreset with the entity and
 * consumer captured at construction; it runs on whatever thread it is posted to, and the consumer
 * is passed on unchanged.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetApplyTask implements Runnable {
    public final NewPresetManager presenter;
    public final NewPresetEntity entity;
    public final ValueConsumer callback;

    public PresetApplyTask(NewPresetManager presenter, NewPresetEntity entity, ValueConsumer consumer) {
        this.presenter = presenter;
        this.entity = entity;
        this.callback = consumer;
    }

    @Override
    public final void run() {
        presenter.updatePreset(entity, callback);
    }
}

/*
 * Runnable that defers a save. When run, it passes the stored callback and entity to
 * NewPresetManager.savePresetAsync. Both are fixed at construction, so each task saves one entity.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class PresetSaveTask implements Runnable {

    public final ValueConsumer callback;

    public final NewPresetEntity entity;

    public PresetSaveTask(ValueConsumer callback, NewPresetEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public final void run() {
        NewPresetManager.savePresetAsync(this.callback, this.entity);
    }

}

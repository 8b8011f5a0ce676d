/*
 * Runnable that calls NewPresetManager.addPreset with the entity captured at construction, once
 * for each time it is run.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class PresetEntityTask implements Runnable {
    public final NewPresetManager presenter;
    public final NewPresetEntity entity;

    public PresetEntityTask(NewPresetManager presenter, NewPresetEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public final void run() {
        presenter.addPreset(entity);
    }
}

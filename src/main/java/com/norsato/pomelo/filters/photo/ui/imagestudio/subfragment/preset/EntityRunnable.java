/*
 * Captures one NewPresetEntity at construction and, when run, hands it to the static
 * PresetFragment.updateAndRemovePreset, so that call can be queued as a Runnable.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

public final class EntityRunnable implements Runnable {

    public final NewPresetEntity entity;

    public EntityRunnable(NewPresetEntity entity) {
        this.entity = entity;
    }

    @Override
    public final void run() {
        PresetFragment.updateAndRemovePreset(entity);
    }
}
